/*
 * Response model whose data field carries four order-status counts, each held as a double.
 */
package com.dorrora.uhouse.model;

public class OrderStatusSumBean extends BaseModel {

    /**
     * data : {"waitPaySum":0,"waitSignForExpressDeliverySum":0,"auditSum":0,"cancelSum":0}
     */

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The four counts are independent, and each reads 0.0 when never set; in the sample all four
     * are 0.
     */
    public static class DataEntity {
        /**
         * waitPaySum : 0
         * waitSignForExpressDeliverySum : 0
         * auditSum : 0
         * cancelSum : 0
         */

        private double waitPaySum;
        private double waitSignForExpressDeliverySum;
        private double auditSum;
        private double cancelSum;

        /**
         * To show a count as a whole number, cast it: (int) 3.0 gives 3, while a fraction such as
         * 2.5 truncates to 2.
         */
        public double getWaitPaySum() {
            return waitPaySum;
        }

        public void setWaitPaySum(double waitPaySum) {
            this.waitPaySum = waitPaySum;
        }

        public double getWaitSignForExpressDeliverySum() {
            return waitSignForExpressDeliverySum;
        }

        public void setWaitSignForExpressDeliverySum(double waitSignForExpressDeliverySum) {
            this.waitSignForExpressDeliverySum = waitSignForExpressDeliverySum;
        }

        public double getAuditSum() {
            return auditSum;
        }

        public void setAuditSum(double auditSum) {
            this.auditSum = auditSum;
        }

        public double getCancelSum() {
            return cancelSum;
        }

        public void setCancelSum(double cancelSum) {
            this.cancelSum = cancelSum;
        }
    }
}
