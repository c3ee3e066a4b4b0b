package com.dorrora.uhouse.model;

/**
 * Answer of getOrgSpecifyTheLogistics: the organisation's specified-logistics text. data may be
 * null when nothing has been set.
 */
public class GetOrgSpecifyTheLogistics extends BaseModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * 指定物流 text, as last saved through updateOrgSpecifyTheLogistics.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
