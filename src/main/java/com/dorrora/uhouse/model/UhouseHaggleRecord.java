package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 议价记录(实体). Only used as the element type of UhouseHaggleBedroom.haggleRecords; no caller
 * reads any of its columns, so none are declared. It must stay Serializable because
 * UhouseHaggleBedroom is.
 */
public class UhouseHaggleRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public UhouseHaggleRecord() {
    }
}
