/*
 * Holds a paged product search response: data carries the page counters and one page of
 * SolrBeanDto rows, and every method only stores or returns a field, so no value is checked or
 * derived here.
 */
package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Paged search result. Every page number and count is a double, matching the 0.0 form in the
 * sample, so cast one before using it as an index or a loop bound. firstPage is a boolean, as in
 * the sample.
 */
public class SearchBean extends BaseModel {

    /**
     * prePage : 0.0
     * total : 0.0
     * pageSize : 0.0
     * nextPage : 0.0
     * navigatepageNums : []
     * rows : [{"salesSpecList":[{"isDefault":"","valueName":"浙江省 杭州市 拱墅区","id":1940658,"prodPrice":2000},{"isDefault":"","valueName":"浙江省 宁波市 海曙区","id":1940671,"prodPrice":23000}],"storeId":2180781,"prodBrand":"史泰博","brandId":255,"brandLogo":"upload/goods/b38bbf34c9c7453ab3aaf8f24c0aaf58/2560cf3ccc904c389c43199b1364fdea.PNG","transId":84,"name":"hk 荷兰原装进口 班尼斯LED灯","catalogName":"","id":397618,"sellerCode":"157","appSales":183,"miniImg":"mini_upload/goods/b38bbf34c9c7453ab3aaf8f24c0aaf58/2560cf3ccc904c389c43199b1364fdea.PNG","pcSales":0,"websiteImg":"upload/goods/b38bbf34c9c7453ab3aaf8f24c0aaf58/2560cf3ccc904c389c43199b1364fdea.PNG","pcPrice":2080.0,"bigImg":"big_upload/goods/b38bbf34c9c7453ab3aaf8f24c0aaf58/4f7c96edee364044b1f49696984e0b58.PNG","catalogId":329,"productCode":"109133-1","sales":183,"minSalesSpec":"1940658","buyCount":0,"appPrice":23000,"goodsState":0},{"salesSpecList":[{"isDefault":"","valueName":"浙江省 杭州市 上城区","id":1924914,"prodPrice":322}],"storeId":2180781,"prodBrand":"史泰博","brandId":255,"brandLogo":"upload/goods/b38bbf34c9c7453ab3aaf8f24c0aaf58/2560cf3ccc904c389c43199b1364fdea.PNG","transId":84,"name":"hk班尼斯led灯110133项目订货","catalogName":"","id":397016,"sellerCode":"157","appSales":0,"miniImg":"mini_upload/goods/cc75cc4d060643c8830f4268f5b90ca1/a71e53d5efbb4d93a437b010b781af54.JPEG","pcSales":0,"websiteImg":"upload/goods/cc75cc4d060643c8830f4268f5b90ca1/a71e53d5efbb4d93a437b010b781af54.JPEG","pcPrice":322.0,"bigImg":"big_upload/goods/cc75cc4d060643c8830f4268f5b90ca1/df6fd4e9504f4e7f8e601b4b78a4ddd9.JPEG","catalogId":329,"productCode":"109133","sales":0,"minSalesSpec":"1924914","buyCount":0,"appPrice":322,"goodsState":0}]
     * isLastPage : true
     * lastPage : 0.0
     * pageNum : 0.0
     * isHasPreviousPage : true
     * totalPage : 0.0
     * previousPage : true
     * isHasNextPage : true
     * firstPage : true
     */


    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Sample keys such as isLastPage, isHasPreviousPage, isHasNextPage, previousPage and totalPage
     * have no field here, so those values are not kept on this object; paging has to be worked out
     * from pageNum, lastPage or total.
     */
    public static class DataEntity {
        /**
         * Arithmetic on these doubles never throws: with the sample's 0.0 values, total / pageSize
         * is NaN, and (int) NaN is 0, so guard pageSize before deriving a page count. With total
         * 45.0 and pageSize 20.0, Math.ceil(45.0 / 20.0) gives 3.0.
         */
        private double total;
        private double pageNum;
        private double pageSize;
        private boolean firstPage;
        private double prePage;
        private double nextPage;
        private double lastPage;
        /**
         * Boxed Double elements, empty in the sample; call intValue() on each to use it as a page
         * number, and a null element throws on unboxing.
         */
        private List<Double> navigatepageNums;
        /**
         * Null until set; nothing here replaces it with an empty list, so check before iterating.
         */
        private List<SolrBeanDto> rows;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getPageNum() {
            return pageNum;
        }

        public void setPageNum(double pageNum) {
            this.pageNum = pageNum;
        }

        public double getPageSize() {
            return pageSize;
        }

        public void setPageSize(double pageSize) {
            this.pageSize = pageSize;
        }

        public boolean getFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public double getPrePage() {
            return prePage;
        }

        public void setPrePage(double prePage) {
            this.prePage = prePage;
        }

        public double getNextPage() {
            return nextPage;
        }

        public void setNextPage(double nextPage) {
            this.nextPage = nextPage;
        }

        public double getLastPage() {
            return lastPage;
        }

        public void setLastPage(double lastPage) {
            this.lastPage = lastPage;
        }

        public List<Double> getNavigatepageNums() {
            return navigatepageNums;
        }

        public void setNavigatepageNums(List<Double> navigatepageNums) {
            this.navigatepageNums = navigatepageNums;
        }

        public List<SolrBeanDto> getRows() {
            return rows;
        }

        public void setRows(List<SolrBeanDto> rows) {
            this.rows = rows;
        }
    }
}
