/*
 * Holds a specification text and an included-count value, both kept as raw strings with plain
 * accessors and no parsing or validation.
 */
package com.dorrora.uhouse.model;

public class SkuSelectBean {
    private String SPECIFICATION;
    private String INCLUDE_NUM;

    public String getSPECIFICATION() {
        return SPECIFICATION;
    }

    public void setSPECIFICATION(String SPECIFICATION) {
        this.SPECIFICATION = SPECIFICATION;
    }

    public String getINCLUDE_NUM() {
        return INCLUDE_NUM;
    }

    public void setINCLUDE_NUM(String INCLUDE_NUM) {
        this.INCLUDE_NUM = INCLUDE_NUM;
    }
}
