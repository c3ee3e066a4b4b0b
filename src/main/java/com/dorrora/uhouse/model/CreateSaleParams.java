/*
 * Request holder that pairs a list of AddSaleDto entries with extra string lists keyed by
 * IMoperEnum.
 */
package com.dorrora.uhouse.model;

import java.util.EnumMap;
import java.util.List;

public class CreateSaleParams {

    private List<AddSaleDto> addSaleDtoList;

    /**
     * EnumMap iterates its keys in IMoperEnum declaration order and rejects null keys.
     */
    public EnumMap<IMoperEnum, List<String>> extParams;

    public List<AddSaleDto> getAddSaleDtoList() {
        return addSaleDtoList;
    }

    public void setAddSaleDtoList(List<AddSaleDto> addSaleDtoList) {
        this.addSaleDtoList = addSaleDtoList;
    }

    public EnumMap<IMoperEnum, List<String>> getExtParams() {
        return extParams;
    }

    public void setExtParams(EnumMap<IMoperEnum, List<String>> extParams) {
        this.extParams = extParams;
    }
}
