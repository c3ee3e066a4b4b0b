package com.dorrora.uhouse.model;

/**
 * 收藏基本信息: request body of uhouse/publics/saveCollections. Only the collected bedroom is
 * sent; the user is identified by the token.
 */
public class UhouseCollection {

    /** 出租包间uuid */
    private Long bedroomUuid;

    public UhouseCollection() {
    }

    public Long getBedroomUuid() {
        return bedroomUuid;
    }

    public void setBedroomUuid(Long bedroomUuid) {
        this.bedroomUuid = bedroomUuid;
    }
}
