package com.dorrora.uhouse.model;

/**
 * Answer of uhouse/publics/saveHaggle. Rental envelope (code 0 is success) whose data is the
 * haggle that was just created; its uuid is what gets shared.
 */
public class HaggleResp extends BaseUhouseModel {

    private UhouseHaggle data;

    public HaggleResp() {
    }

    public UhouseHaggle getData() {
        return data;
    }

    public void setData(UhouseHaggle data) {
        this.data = data;
    }
}
