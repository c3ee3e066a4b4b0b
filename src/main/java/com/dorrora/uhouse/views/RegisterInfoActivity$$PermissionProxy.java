/*
 * Routes runtime-permission results for RegisterInfoActivity by request code. Code 2 opens the
 * image selector when granted and calls onPermissionDenied when denied. Any other code does
 * nothing.
 */
package com.dorrora.uhouse.views;

import com.zhy.m.permission.PermissionProxy;

public class RegisterInfoActivity$$PermissionProxy implements PermissionProxy<RegisterInfoActivity> {
    @Override
    public void grant(RegisterInfoActivity object, int requestCode) {
        switch (requestCode) {
            case 2:
                object.openImageSelector();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(RegisterInfoActivity object, int requestCode) {
        switch (requestCode) {
            case 2:
                object.onPermissionDenied();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // No rationale is ever asked for, so the empty rationale method below is never needed.
        return false;
    }

    @Override
    public void rationale(RegisterInfoActivity object, int requestCode) {
    }
}
