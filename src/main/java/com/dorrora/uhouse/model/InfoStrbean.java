package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Parse helper for the condo's describes/advantage texts. Those are bare JSON lists of string
 * lists, so the caller wraps them as {"data":...} and parses them into this class; each inner
 * string is one line, e.g. [["a","b"],["c"]].
 */
public class InfoStrbean {

    private List<List<String>> data;

    public InfoStrbean() {
    }

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }
}
