/*
 * Routes permission results to PayDesActivity: for request code 2, a grant calls openImageSelector
 * and a refusal calls onStoragePermissionDenied. Other codes are ignored, and no rationale is ever
 * shown.
 */
package com.dorrora.uhouse.views;

import com.zhy.m.permission.PermissionProxy;

public class PayDesActivity$$PermissionProxy implements PermissionProxy<PayDesActivity> {
  @Override
  public void grant(PayDesActivity host, int requestCode) {
    switch (requestCode) {
      // 2 matches PayDesActivity.PERMISSION_REQUEST_CODE.
      case 2:
        host.openImageSelector();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(PayDesActivity host, int requestCode) {
    switch (requestCode) {
      case 2:
        host.onStoragePermissionDenied();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(PayDesActivity host, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
