package com.dorrora.uhouse.model;

/**
 * Answer of zeroPay (settling a zero-amount order). Adds no fields of its own; only the BaseModel
 * envelope code is read.
 */
public class ZeroPayBean extends BaseModel {
}
