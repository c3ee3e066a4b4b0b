package com.dorrora.uhouse.model;

import java.util.List;

/**
 * JSON body of selectOrderByStatus: one page of the user's orders whose status is in listStatus
 * (codes such as "2100" 未支付, "2200" 已支付). page starts at "1"; page and rows are sent as text.
 */
public class OrderRequestBean {

    private List<String> listStatus;
    private String page;
    private String rows;

    public OrderRequestBean() {
    }

    public List<String> getListStatus() {
        return listStatus;
    }

    public void setListStatus(List<String> listStatus) {
        this.listStatus = listStatus;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
