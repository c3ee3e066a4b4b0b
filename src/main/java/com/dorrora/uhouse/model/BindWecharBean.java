package com.dorrora.uhouse.model;

/**
 * 绑定手机号（uhouse/publics/bindUser）的返回：rental envelope (code 0 is success) whose user is
 * the same user payload as LoginResponse.DataEntity.
 */
public class BindWecharBean extends BaseUhouseModel {
    private LoginResponse.DataEntity user;

    public LoginResponse.DataEntity getUser() {
        return user;
    }

    public void setUser(LoginResponse.DataEntity user) {
        this.user = user;
    }
}
