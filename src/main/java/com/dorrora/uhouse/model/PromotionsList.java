/*
 * Response wrapper whose data is a list of PromotionsExtDto.DataEntity, where PromotionsExtDto
 * holds only one.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class PromotionsList extends BaseModel {
    private List<PromotionsExtDto.DataEntity> data;

    public List<PromotionsExtDto.DataEntity> getData() {
        return data;
    }

    public void setData(List<PromotionsExtDto.DataEntity> data) {
        this.data = data;
    }
}
