/*
 * Key type for CreateSaleParams.extParams. COUPON is its only constant, so that map holds at most
 * one list.
 */
package com.dorrora.uhouse.model;

public enum IMoperEnum {
    COUPON  //优惠券
}
