package com.dorrora.uhouse.model;

/**
 * 分销商注册（saveDistributorAccount）的返回。Only the BaseModel envelope is read.
 */
public class RegisterSucc extends BaseModel {
}
