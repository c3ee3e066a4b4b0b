package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 快报（公告栏）列表：mall envelope whose data is the list of announcements shown in the marquee.
 */
public class AnnouncementBean extends BaseModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One announcement; only its title is shown.
     */
    public static class DataEntity {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
