/*
 * Models one region with an id, a name and a parent id, plus an optional list of child regions of
 * the same type. A static helper picks a region from a list by a loose name match.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityInfoBean implements Serializable {
    /**
     * Child regions are further CityInfoBean objects, so nested lists can form a tree. The field
     * is null until it is set.
     */
    private ArrayList<CityInfoBean> cityList;

    public ArrayList<CityInfoBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityInfoBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * Returns the first entry, in list order, whose regionPname equals regionName, or where either
     * name contains the other. For example, "Northfield District" matches an entry named
     * "Northfield" even if an exact match comes later in the list. A null list, a null regionName,
     * or a null regionPname met before a match throws inside the try, and the method returns null,
     * the same as when nothing matches.
     */
    public static CityInfoBean findCity(List<CityInfoBean> list, String regionName) {
        try {
            for (int i = 0; i < list.size(); i++) {
                CityInfoBean bean = list.get(i);
                if (regionName.equals(bean.getRegionPname())||
                        regionName.contains(bean.getRegionPname())||
                        bean.getRegionPname().contains(regionName)
                ) {
                    return bean;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private String regionId;
    private String regionPname;
    private String parentRegionId;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionPname() {
        return regionPname;
    }

    public void setRegionPname(String regionPname) {
        this.regionPname = regionPname;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }
}
