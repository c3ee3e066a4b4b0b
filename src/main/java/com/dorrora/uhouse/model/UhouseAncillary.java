package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 配套设施(实体): a facility shown as a name with an icon. Held in the ancillary lists of
 * UhouseBedroom, so it must stay Serializable.
 */
public class UhouseAncillary implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 设施名称 */
    private String name;
    /** 设施图标地址 */
    private String icon;

    public UhouseAncillary() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
