package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 搜索筛选条件 (FilterBean.data). brandList feeds the brand filter popup.
 */
public class FilterDto {
    private List<Brand> brandList;

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    /**
     * One brand of the filter. sel and notChange are client-side flags: sel marks a selected
     * brand, notChange a brand locked by the page (the brand the list was opened for), which taps
     * and resets leave as it is.
     */
    public static class Brand {
        private String id;
        private String name;
        private boolean sel;
        private boolean notChange;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public boolean isNotChange() {
            return notChange;
        }

        public void setNotChange(boolean notChange) {
            this.notChange = notChange;
        }
    }
}
