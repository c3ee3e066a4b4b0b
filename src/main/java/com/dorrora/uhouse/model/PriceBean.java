/*
 * One selectable price filter option: a label, a selection flag and two optional bounds in cents.
 */
package com.dorrora.uhouse.model;

/**
 * 价格筛选项。minPrice / maxPrice are in cents (150000 = 1500 元); null means no bound.
 */
public class PriceBean {
    /**
     * 显示文字，例如 "1500-2000"
     */
    private String title;
    /**
     * 是否选中
     */
    private boolean sel;
    /**
     * Boxed Integer, so null can mean open-ended; the largest Integer, 2147483647 cents, is about
     * 21474836 元.
     */
    private Integer minPrice;
    private Integer maxPrice;

    public PriceBean() {
    }

    /**
     * Stores the values as given, with no check that minPrice is below maxPrice; for example
     * ("1500-2000", false, 150000, 200000) is the option for 1500 to 2000 元.
     */
    public PriceBean(String title, boolean sel, Integer minPrice, Integer maxPrice) {
        this.title = title;
        this.sel = sel;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }
}
