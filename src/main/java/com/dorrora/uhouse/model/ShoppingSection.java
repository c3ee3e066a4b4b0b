/*
 * Wraps a CarInfo as a row for a sectioned list: the three-argument constructor makes a header row
 * carrying its group id, and the one-argument constructor makes an item row whose groupsUuid stays
 * null. headerSel starts false.
 */
package com.dorrora.uhouse.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShoppingSection extends SectionEntity<CarInfo> {
    private String groupsUuid;
    private boolean headerSel;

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

    public ShoppingSection(boolean isHeader, String header,String groupsUuid) {
        super(isHeader,header);
        this.groupsUuid=groupsUuid;
    }
    public ShoppingSection(CarInfo carInfo) {
        super(carInfo);
    }
}
