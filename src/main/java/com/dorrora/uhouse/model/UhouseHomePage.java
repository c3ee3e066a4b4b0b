/*
 * Home-page response: the BaseUhouseModel fields plus a data payload that holds a banner list and
 * a culture list.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

public class UhouseHomePage extends BaseUhouseModel implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an outer instance. It is Serializable
     * because the outer class holds it in a field.
     */
    public static class DataEntity implements Serializable {
        private List<UhouseBanner> uhouseBanners;
        private List<UhouseCulture> uhouseCultures;
        public List<UhouseBanner> getUhouseBanners() {
            return uhouseBanners;
        }
        public void setUhouseBanners(List<UhouseBanner> uhouseBanners) {
            this.uhouseBanners = uhouseBanners;
        }
        public List<UhouseCulture> getUhouseCultures() {
            return uhouseCultures;
        }
        public void setUhouseCultures(List<UhouseCulture> uhouseCultures) {
            this.uhouseCultures = uhouseCultures;
        }
    }
}
