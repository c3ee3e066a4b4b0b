package com.dorrora.uhouse.model;

import java.util.ArrayList;

/**
 * One order-list tab: its title and the status codes it asks for. listStatus is an ArrayList
 * because it is put into a fragment's arguments as a Serializable.
 */
public class OrderListHeaderBean {

    private String title;
    private ArrayList<String> listStatus;

    public OrderListHeaderBean() {
    }

    public OrderListHeaderBean(String title, ArrayList<String> listStatus) {
        this.title = title;
        this.listStatus = listStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getListStatus() {
        return listStatus;
    }

    public void setListStatus(ArrayList<String> listStatus) {
        this.listStatus = listStatus;
    }
}
