package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 活动入口列表（限时抢购）：mall envelope whose data is the list of promotion entries.
 */
public class PromotionBean extends BaseModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One promotion entry: title, optional marketing description, logo path (appended to the
     * image host) and the uuid of the vendor whose snapped list it opens.
     */
    public static class DataEntity {
        private String title;
        private String marketingDesc;
        private String logo;
        private String vendorUuid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMarketingDesc() {
            return marketingDesc;
        }

        public void setMarketingDesc(String marketingDesc) {
            this.marketingDesc = marketingDesc;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getVendorUuid() {
            return vendorUuid;
        }

        public void setVendorUuid(String vendorUuid) {
            this.vendorUuid = vendorUuid;
        }
    }
}
