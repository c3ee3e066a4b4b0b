/*
 * Row model for a sectioned list. A header row carries a title, a group uuid and a selection flag,
 * while an item row wraps one CollectProductDtoListEntity.
 */
package com.dorrora.uhouse.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<CollectProductDtoListEntity> {
    private boolean headerSel; //组是否选中
    private String groupsUuid;


    /**
     * Builds a header row; groupsUuid links this header to its group.
     */
    public MySection(boolean isHeader, String header, String groupsUuid) {
        super(isHeader, header);
        this.groupsUuid = groupsUuid;
    }

    /**
     * Builds an item row, which leaves groupsUuid null and headerSel false.
     */
    public MySection(CollectProductDtoListEntity product) {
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
