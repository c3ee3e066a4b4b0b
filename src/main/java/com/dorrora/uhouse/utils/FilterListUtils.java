/*
 * Builds the filter popup's groups from FilterDto: only the brand list becomes a group, and
 * categoryId and vendorId are only written to the log. newGroup creates an empty group, then
 * addValue appends each brand in the order received and marks the one matching brandId.
 */
package com.dorrora.uhouse.utils;

import android.text.TextUtils;

import com.dorrora.uhouse.model.FilterDto;
import com.dorrora.uhouse.model.FilterListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 把搜索接口返回的筛选条件（FilterDto）转成筛选弹窗（FilterPopup）的分组列表。
 * 每组的 name 和 type 都是分组标签（分类 / 厂商 / 品牌 ...），组内每个值的 parent、type 也是该标签；
 * 页面带进来的 id（如从品牌进入时的 brandId）对应的值默认选中且不可取消。
 */
public class FilterListUtils {

    private static final String GROUP_BRAND = "品牌";

    private FilterListUtils() {
    }

    /**
     * @param dto        筛选条件，null 时返回空列表
     * @param categoryId 页面带进来的分类 id，可为空
     * @param vendorId   页面带进来的厂商 id，可为空
     * @param brandId    页面带进来的品牌 id，可为空
     */
    public static List<FilterListBean> buildFilterList(FilterDto dto, String categoryId, String vendorId, String brandId) {
        List<FilterListBean> groups = new ArrayList<>();
        // A null dto and an empty or missing brand list both give an empty list, so the popup
        // shows no groups.
        if (dto == null) {
            return groups;
        }
        // FilterDto 目前只带品牌列表；分类、厂商的 id 仍按同样方式处理，等接口带回这两组时使用
        LogUtils.info("筛选条件：categoryId=" + categoryId + " vendorId=" + vendorId + " brandId=" + brandId);

        List<FilterDto.Brand> brands = dto.getBrandList();
        if (brands != null && !brands.isEmpty()) {
            FilterListBean brandGroup = newGroup(GROUP_BRAND);
            for (FilterDto.Brand brand : brands) {
                addValue(brandGroup, brand.getId(), brand.getName(), brandId);
            }
            groups.add(brandGroup);
        }
        return groups;
    }

    private static FilterListBean newGroup(String label) {
        FilterListBean group = new FilterListBean();
        group.setName(label);
        group.setType(label);
        // Created here because addValue appends to this list without a null check.
        group.setValues(new ArrayList<FilterListBean.ValueEntity>());
        group.setShowAll(false);
        return group;
    }

    /**
     * 加入一个值；id 与 fixedId 相同时选中并锁定，名称记入该组的已选 map（表头显示用）。
     */
    private static void addValue(FilterListBean group, String id, String name, String fixedId) {
        FilterListBean.ValueEntity value = new FilterListBean.ValueEntity();
        value.setId(id);
        value.setName(name);
        value.setParent(group.getName());
        value.setType(group.getType());
        // An empty fixedId selects nothing, and a null brand id never matches. With brandId "12"
        // and brands 12/A and 13/B, A is selected and locked, B stays free, and the map becomes
        // {A=A}.
        if (!TextUtils.isEmpty(fixedId) && fixedId.equals(id)) {
            value.setSel(true);
            value.setNotChange(true);
            Map<String, String> map = group.getStringMap();
            if (map == null) {
                // Keyed by name, so two selected values with the same name leave one entry;
                // TreeMap keeps the names sorted.
                map = new TreeMap<>();
                group.setStringMap(map);
            }
            map.put(name, name);
        }
        group.getValues().add(value);
    }
}
