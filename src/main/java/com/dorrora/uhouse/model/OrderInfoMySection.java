/*
 * Row model for a sectioned list. A header row carries a title, a group uuid and a selection flag,
 * while an item row wraps one ListProductSkuDetailsDtoEntity.
 */
package com.dorrora.uhouse.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OrderInfoMySection extends SectionEntity<ListProductSkuDetailsDtoEntity> {
    private boolean headerSel; //组是否选中
    private String groupsUuid;


    /**
     * Builds a header row; groupsUuid links the header to its group of rows.
     */
    public OrderInfoMySection(boolean isHeader, String header, String groupsUuid) {
        super(isHeader, header);
        this.groupsUuid = groupsUuid;
    }

    /**
     * Builds an item row, whose groupsUuid stays null and whose headerSel stays false.
     */
    public OrderInfoMySection(ListProductSkuDetailsDtoEntity product) {
        super(product);
    }

    public boolean isHeaderSel() {
        return headerSel;
    }

    public void setHeaderSel(boolean headerSel) {
        this.headerSel = headerSel;
    }

    public String getGroupsUuid() {
        return groupsUuid;
    }

    public void setGroupsUuid(String groupsUuid) {
        this.groupsUuid = groupsUuid;
    }
}
