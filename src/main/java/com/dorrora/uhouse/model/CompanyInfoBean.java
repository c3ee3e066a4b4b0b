/*
 * Mall-service answer for a company's detail page. Gson fills the BaseModel code and message plus
 * one DataEntity, whose fields hold the company's HTML texts and image paths. data stays null when
 * the server sends none.
 */
package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 厂商详情：mall envelope whose data is one company record.
 */
public class CompanyInfoBean extends BaseModel {
    /**
     * Holds one company record and is null until the parser or setData fills it, so callers check
     * it before reading fields.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * companyPresentation, businessManagement and afterSalesService are HTML text. logo is a
     * comma-separated list of image paths; awardsPicture holds image paths too.
     */
    public static class DataEntity {
        private String companyPresentation;
        private String logo;
        /**
         * Unlike logo, this is a JSON array of strings; it stays null, not empty, when the answer
         * omits the key.
         */
        private List<String> awardsPicture;
        private String businessManagement;
        private String afterSalesService;

        public String getCompanyPresentation() {
            return companyPresentation;
        }

        public void setCompanyPresentation(String companyPresentation) {
            this.companyPresentation = companyPresentation;
        }

        /**
         * Returns the raw comma-joined string; splitting it into separate paths is left to the
         * caller.
         */
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<String> getAwardsPicture() {
            return awardsPicture;
        }

        public void setAwardsPicture(List<String> awardsPicture) {
            this.awardsPicture = awardsPicture;
        }

        public String getBusinessManagement() {
            return businessManagement;
        }

        public void setBusinessManagement(String businessManagement) {
            this.businessManagement = businessManagement;
        }

        public String getAfterSalesService() {
            return afterSalesService;
        }

        public void setAfterSalesService(String afterSalesService) {
            this.afterSalesService = afterSalesService;
        }
    }
}
