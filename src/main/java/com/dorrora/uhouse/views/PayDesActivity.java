/*
 * Lets the user pay for an order offline. It shows the amount and order id from the intent,
 * requests storage and camera permissions, opens an image picker, uploads the chosen picture, then
 * submits the returned voucher path with the order uuid. onActivityResult feeds uploadImage, whose
 * callback passes the outcome to handleUploadResult, which stores transferVoucher and shows a
 * preview; submitOfflinePayment refuses to send until that is set. On a successful submit it posts
 * an order-list refresh event and opens PayDesSuccessActivity. A single progress HUD and a single
 * confirm dialog are created lazily, shared by every step, and dismissed in onDestroy.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.OrderListEvent;
import com.dorrora.uhouse.model.OfflinePayBean;
import com.dorrora.uhouse.model.OfflineUpload;
import com.dorrora.uhouse.model.UploadBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 线下支付凭证上传页
 */

public class PayDesActivity extends BaseActivity {

    @BindView(R.id.ll_pay_des)
    RelativeLayout ll_pay_des;
    @BindView(R.id.pay_price)
    TextView pay_price;
    @BindView(R.id.pay_id)
    TextView pay_id;
    @BindView(R.id.tt_head)
    TemplateTitleNext tt_head;
    @BindView(R.id.btn_pay_des)
    Button btn_pay_des;
    @BindView(R.id.order_id)
    TextView order_id;
    @BindView(R.id.upload_img)
    ImageView upload_img;
    @BindView(R.id.photoview)
    PhotoView photoview;
    @BindView(R.id.rl_photoview)
    RelativeLayout rl_photoview;
    /**
     * Read from the "type" extra: 1 submits through againOfflinePayment, any other value through
     * offlinePayment.
     */
    private int payType;// 0 线下支付   1 再次支付
    /**
     * 订单列表uuid
     */
    private String uuid;
    /**
     * 订单列表id
     */
    private String saleId;
    /**
     * Created lazily in the network callbacks' onBefore, so each use checks it for null.
     */
    private SVProgressHUD progressHud;
    private int selectRequestCode;
    private String uploadUrl;
    /**
     * Server path of the uploaded voucher; it stays unset until an upload succeeds, and
     * submitOfflinePayment will not send without it.
     */
    private String transferVoucher;
    /**
     * The display divides this by 100, so it is held in cents; for example, 12345 shows as
     * ¥123.45.
     */
    private double totalMoney;
    private ShareDialogManager confirmDialog;
    private String payOrderId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_des);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        payType = intent.getIntExtra("type", 0);
        saleId = intent.getStringExtra("saleId");
        payOrderId = intent.getStringExtra("payOrderId");
        uuid = intent.getStringExtra("uuid");
        double totalMoney = intent.getDoubleExtra("totalMoney", 0);
        double providerMoney = intent.getDoubleExtra("providerMoney", 0);
        this.totalMoney = totalMoney;
        LogUtils.debug("providerMoney：" + providerMoney);
        // The pattern always prints two decimals and at least one integer digit; for example, 5
        // shows as ¥0.05.
        pay_price.setText("¥" + new DecimalFormat("######0.00").format(totalMoney / 100));
        // Concatenating with "" shows the text "null" when the extra is absent.
        order_id.setText("" + saleId);
        tt_head.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it shows the same leave
                // confirmation.
                onBackPressed();
            }
        });

    }

    @OnClick(R.id.btn_pay_des)
    public void btn_pay_des() {
        if (ll_pay_des.getVisibility() == View.VISIBLE) {
            ll_pay_des.setVisibility(View.GONE);
            btn_pay_des.setText("查看支付说明");
        } else {
            ll_pay_des.setVisibility(View.VISIBLE);
            btn_pay_des.setText("隐藏支付说明");
        }
    }

    /**
     * Uploading starts with the permission request; the picker opens only from the grant callback.
     */
    @OnClick(R.id.btn_upload)
    public void btn_upload() {
        requestStoragePermissions();
    }

    /**
     * Submission runs from the callback's onCancel; onComplete does nothing.
     */
    @OnClick(R.id.btn_commit)
    public void btn_commit() {
        if (confirmDialog == null) {
            confirmDialog = new ShareDialogManager(this);
        }
        confirmDialog.showTwoButtonTipWithLabels("确认提交？",
                new LoginCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                        submitOfflinePayment();
                    }
                }, "取消", "继续提交");
    }


    @OnClick(R.id.btn_cancel)
    public void btn_cancel() {
        showLeaveDialog();
    }

    @OnClick(R.id.tv_copy)
    public void tv_copy() {
        copyToClipboard(pay_id.getText().toString());
    }

    /**
     * Only RESULT_OK is handled. Each non-empty path in the picker's "select_result" list is
     * uploaded, with the request code passed on unchanged. Any other result leaves the page as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                selectPaths = data.getStringArrayListExtra("select_result");
                if (selectPaths != null) {
                    for (int i = 0; i < selectPaths.size(); i++) {
                        LogUtils.debug(selectPaths.get(i) + "    路径");

                        String path = selectPaths.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            File imgFile = new File(path);
                            uploadImage(imgFile, requestCode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the image twice: as a 120 by 120 center-cropped thumbnail, and as a full copy in the
     * viewer, which stays hidden until the thumbnail is tapped.
     */
    private void showImagePreview(int requestCode, String filePath) {
        uploadUrl = filePath;
        Picasso.with(this).load(uploadUrl).centerCrop().resize(120, 120).into(upload_img);
        upload_img.setVisibility(View.VISIBLE);

        Glide.with(PayDesActivity.this).load(filePath).fitCenter().into(photoview);
        photoview.enable();
        photoview.setScaleType(ImageView.ScaleType.CENTER);
    }

    @OnClick(R.id.upload_img)
    void upload_img() {
        rl_photoview.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.rl_photoview)
    void rl_photoview() {
        rl_photoview.setVisibility(View.GONE);
    }

    /**
     * Sends the file as a multipart "image" part with two fixed text parts and reports the reply
     * through handleUploadResult. If building the request throws, the error is only printed and no
     * HUD appears.
     */
    void uploadImage(File imgFile, final int requestCode) {
        LogUtils.debug("开始上传图片:");

        try {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", imgFile.getName(), fileBody);
            RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), "TRANSFER_IMG");
            RequestBody phoneBody = RequestBody.create(MediaType.parse("multipart/form-data"), "mobile");


            netServer.upload(descriptionBody, phoneBody, part, new BaseCallBackListener<Object>() {
                String uploadFailureText = "上传失败";

                @Override
                public void onBefore(Disposable d) {
                    super.onBefore(d);
                    // Created here if needed, so the HUD exists before the result handlers use it.
                    if (progressHud == null) {
                        progressHud = new SVProgressHUD(PayDesActivity.this);
                    }
                    progressHud.showWithStatus("正在上传");

                }

                @Override
                public void onSuccess(Object o) {
                    // The reply is turned back into JSON and parsed as UploadBean. A null parse
                    // counts as a failure, and a code other than "200" appends the server message
                    // after the prefix.
                    String data = JsonUtils.toJson(o);
                    LogUtils.info("促销获取成功 onSuccess ,data = \n" + data);
                    super.onSuccess(data);
                    UploadBean bean = JsonUtils.fromJson(data, UploadBean.class);
                    if (bean != null) {
                        if ("200".equals(bean.getCode())) {
                            handleUploadResult(true, bean, requestCode);
                        } else {
                            handleUploadResult(false, uploadFailureText + "：" + bean.getMessage(), requestCode);
                        }
                    } else {
                        handleUploadResult(false, uploadFailureText, requestCode);
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtils.info("response error+ " + e.getMessage());
                    handleUploadResult(false, e.getMessage(), requestCode);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data is an UploadBean on success and a String message on failure, and each branch casts it
     * to match, so callers must keep that pairing.
     */
    private void handleUploadResult(boolean isSuccess, Object data, int requestCode) {
        if (isSuccess) {
            UploadBean uploadBean = (UploadBean) data;
            if (progressHud != null) {
                progressHud.showSuccessWithStatus("成功");
            }
            // Only the server path is kept for submission; the preview adds the image host in
            // front of it.
            transferVoucher = uploadBean.getData().getMobile_url();
            showImagePreview(requestCode, "https://img.shop.example" + transferVoucher);
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus((String) data);
            }
        }
    }

    /**
     * Shared by both payment endpoints. A parsed OfflineUpload with code "200" counts as success;
     * anything else shows an error on the HUD.
     */
    BaseCallBackListener offlinePayCallback = new BaseCallBackListener() {

        String commitFailureText = "提交失败";

        @Override
        public void onBefore(Disposable d) {
            super.onBefore(d);
            if (progressHud == null) {
                progressHud = new SVProgressHUD(PayDesActivity.this);
            }
            progressHud.showWithStatus("提交中...");
        }

        @Override
        public void onSuccess(Object o) {
            String data = JsonUtils.toJson(o);
            LogUtils.info("成功 onSuccess ,data = \n" + data);
            super.onSuccess(data);
            OfflineUpload offlineUpload = JsonUtils.fromJson(data, OfflineUpload.class);
            if (offlineUpload != null) {
                if ("200".equals(offlineUpload.getCode())) {
                    handleCommitResult(true, "提交成功");
                } else {
                    handleCommitResult(false, offlineUpload.getMessage());
                }
            } else {
                handleCommitResult(false, commitFailureText);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            LogUtils.error(e.getMessage());
            handleCommitResult(false, e.getMessage());
        }
    };


    /**
     * Stops with a toast if the order uuid or the voucher is missing. Otherwise it builds the
     * payment bean with fixed receiving details and sends it to the endpoint that payType selects.
     */
    public void submitOfflinePayment() {
        if (TextUtils.isEmpty(uuid)) {
            showToastAuto("找不到订单号");
            return;
        }
        if (TextUtils.isEmpty(transferVoucher)) {
            showToastAuto("请上传凭证");
            return;
        }
        OfflinePayBean bean = new OfflinePayBean();
        bean.setSaleUuid(uuid);
        bean.setTransfervouch(transferVoucher);
        bean.setReceiveAccount("6200000000000000000");
        bean.setReceiveName("张三");
        bean.setReceiveOpeningBank("示例银行示例支行");
        // Sent as the text of the double, for example "12345.0", not as the formatted amount.
        bean.setTotalMoney(totalMoney + "");
        bean.setPayMethod("8300");
        LogUtils.debug("" + bean.toString());
        if (payType == 1) {
            netServer.againOfflinePayment(bean, offlinePayCallback);
        } else {
            netServer.offlinePayment(bean, offlinePayCallback);
        }
    }

    /**
     * On success, posts a refresh event for the order lists and opens the success page with the
     * sale id and amount. On failure, shows the message on the HUD.
     */
    private void handleCommitResult(boolean isSuccess, String data) {
        if (isSuccess) {
            if (progressHud != null) {
                progressHud.showSuccessWithStatus("提交成功");
            }
            EventBusHelper.post(new OrderListEvent(OrderListEvent.TYPE_REFRESH));
            Intent intent = new Intent(this, PayDesSuccessActivity.class);
            // The value stored under "uuid" is saleId, not the uuid field.
            intent.putExtra("uuid", saleId);
            intent.putExtra("money", totalMoney);
            launchIntent(intent);
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus(data);
            }
        }
    }

    private static final int PERMISSION_REQUEST_CODE = 2;
    private ArrayList<String> selectPaths;

    @Override
    public void onBackPressed() {
        // Back is ignored while the HUD reports that it is showing; otherwise the leave
        // confirmation appears.
        if (progressHud == null || !progressHud.isShowing()) {
            showLeaveDialog();
        }
    }

    /**
     * Only onComplete finishes the activity; the other choice keeps the user on the page.
     */
    private void showLeaveDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ShareDialogManager(this);
        }
        confirmDialog.showTwoButtonTipWithLabels("确认离开支付？",
                new LoginCallback() {
                    @Override
                    public void onComplete() {
                        PayDesActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                }, "确认离开", "继续支付");
    }

    /**
     * Requests write storage, read storage and camera together under code 2; the answer returns
     * through onRequestPermissionsResult.
     */
    private void requestStoragePermissions() {
        MPermissions.requestPermissions(this, PERMISSION_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches by request code to openImageSelector or
        // onStoragePermissionDenied.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开图片选择
     */
    @PermissionGrant(PERMISSION_REQUEST_CODE)
    public void openImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The picker offers a camera entry and allows at most one image.
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, selectRequestCode);
    }

    @PermissionDenied(PERMISSION_REQUEST_CODE)
    public void onStoragePermissionDenied() {
        showToastAuto("请授权相机权限");
    }

    public static final int REQUEST_IMAGE = 1001;

    /**
     * 复制收款账号至剪切板
     */
    private void copyToClipboard(String originString) {
        // Any failure reading or setting the clipboard shows the error toast instead.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same fixed receiving account that submitOfflinePayment sends.
            ClipData clip = ClipData.newPlainText(null, "6200000000000000000");
            clipboard.setPrimaryClip(clip);
            showToastAuto(getString(R.string.share_copy_success));
        } catch (Exception e) {
            showToastAuto(getString(R.string.share_copy_error));
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the HUD and the dialog before the base teardown, so neither outlives the
        // window.
        if (progressHud != null) {
            progressHud.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.onDestroy();

    }

}
