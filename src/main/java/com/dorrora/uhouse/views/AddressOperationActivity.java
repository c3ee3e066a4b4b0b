/*
 * Form screen that creates a new address, or edits an existing one when a DataEntity arrives under
 * the "address" extra. fillForm copies an edited entry into the fields. The region is picked
 * through ProvinceActivity and reported back through the three selection methods, which set the
 * province, city and district ids and the region text. btn_save validates the input, checks
 * connectivity and sends an AddressBean to the update or save endpoint. On a "200" reply it posts
 * an AddressListEvent refresh, and handleResult closes the screen.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.AddressListEvent;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.model.AddressBean;
import com.dorrora.uhouse.model.AddressListBean;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.CityInfoBean;
import com.dorrora.uhouse.utils.ActivityRegistry;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.RegexUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.LineControllerView;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.customs.citythreelist.ProvinceActivity;

import io.reactivex.annotations.NonNull;

public class AddressOperationActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.address_name)
    EditText address_name;
    @BindView(R.id.address_phone)
    EditText address_phone;
    @BindView(R.id.address_des)
    EditText address_des;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.default_btn)
    LineControllerView default_btn;

    /**
     * Filled with trimmed field text in btn_save and read by updateAddress or saveAddress, so
     * those methods must run after validation.
     */
    private String receiverName;
    private String receiverPhone;
    private String detailAddress;
    ShareDialogManager loadingDialog;
    /**
     * The names only build the region label; the ids are what is sent to the server.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private String provinceId;
    private String cityId;
    private String districtId;

    /**
     * Null means create mode. A value means edit mode and supplies the uuid for updateAddress.
     */
    private AddressListBean.DataEntity editingAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_opera);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created eagerly here, unlike the lazily created dialog of the list screen.
        loadingDialog = new ShareDialogManager(this);
        editingAddress = (AddressListBean.DataEntity) getIntent().getSerializableExtra("address");
        ActivityRegistry.getInstance().register(this);
        ActivityRegistry.getInstance().unregister(this);
        fillForm();
    }

    private void fillForm() {
        if (editingAddress != null) {
            String name = editingAddress.getReceiver();
            // The ids are seeded from the entry's stored province, city and district fields. An
            // edit saved without picking a region again sends those values back unchanged.
            provinceId = editingAddress.getReceiverprovincename();
            cityId = editingAddress.getReceivercityname();
            districtId = editingAddress.getReceiverexpareaname();
            String detail = editingAddress.getReceiverDetailedAddress();
            String receiverAddress = editingAddress.getReceiverAddress();
            String phone = editingAddress.getReceiverMobile();
            // A stored default of 0.0 turns the switch on. Saving maps it back the same way: on
            // becomes 0.0 and off becomes 1.0.
            if (editingAddress.getSdefault() == 0.0) {
                default_btn.setSwitch(true);
            }
            address_name.setText(name);
            address_phone.setText(phone);
            address_des.setText(detail);
            if (!TextUtils.isEmpty(receiverAddress)) {
                // Only the first space-separated token is shown; for example, "A B" shows "A". A
                // string made only of spaces splits into an empty array, so the else branch shows
                // it unchanged.
                String[] split = receiverAddress.split(" ");
                if (split.length > 0) {
                    tv_region.setText(split[0]);
                } else {
                    tv_region.setText(receiverAddress);
                }
            }
        }
    }

    /**
     * The checks run in order, and the first one that fails toasts and stops: name, phone present,
     * phone pattern, region chosen, detail present, detail at most 250 characters. Only when all
     * of them pass does it show the loading dialog and check the network. Example: a 251-character
     * detail passes every earlier check and stops at the length check.
     */
    @OnClick(R.id.btn_save)
    public void btn_save() {
        receiverName = address_name.getText().toString().trim();
        receiverPhone = address_phone.getText().toString().trim();
        detailAddress = address_des.getText().toString().trim();

        if (TextUtils.isEmpty(receiverName)) {
            showToastAuto("请输入收件人");
        } else if (TextUtils.isEmpty(receiverPhone)) {
            showToastAuto("");
        } else if (!RegexUtils.isMatch("0", receiverPhone)) {
            showToastAuto("");
        } else if ("".equals(tv_region.getText().toString())) {
            showToastAuto("请选择所在区域");
        } else if (TextUtils.isEmpty(detailAddress)) {
            showToastAuto("请输入详细地址");
        } else if (detailAddress.length() > 250) {
            showToastAuto("详细地址长度不能超过250个字符");
        } else {
            loadingDialog.showLoading("", false);
            // The dialog is shown before the connectivity check and dismissed again when offline,
            // so no request is sent.
            if (!NetworkUtils.isConnected(this)) {
                loadingDialog.dismiss();
                showToastAuto(getString(R.string.watchinfo_network_error));
            } else {
                if (editingAddress != null) {
                    updateAddress();
                } else {
                    saveAddress();
                }
            }
        }
    }

    /**
     * Builds the bean from the form state plus editingAddress's uuid and sends it to the update
     * endpoint. It needs editingAddress non-null and the receiver fields already filled by
     * btn_save.
     */
    void updateAddress() {
        if (loadingDialog == null) {
            loadingDialog = new ShareDialogManager(this);
        }
        loadingDialog.showLoading("", false);
        final AddressBean addressBean = new AddressBean();
        addressBean.setUuid(editingAddress.getUuid());
        addressBean.setReceiver(receiverName);
        addressBean.setReceiverMobile(receiverPhone);
        addressBean.setReceiverDetailedAddress(detailAddress);
        addressBean.setReceiverprovincename(provinceId);
        addressBean.setReceivercityname(cityId);
        addressBean.setReceiverexpareaname(districtId);
        addressBean.setSdefault(default_btn.getSwitchCheck() ? 0.0 : 1.0);
        addressBean.setReceiverAddress(tv_region.getText().toString());
        LogUtils.debug("addressBean：" + addressBean.toString());
        netServer.updateAddressInfo(addressBean, new BaseCallBackListener() {
            String errorMessage = "";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel baseModel = JsonUtils.fromJson(json, BaseModel.class);
                if (baseModel != null) {
                    if ("200".equals(baseModel.getCode())) {
                        // The refresh event is posted before handleResult finishes this screen, so
                        // listeners can reload the address list.
                        EventBusHelper.post(new AddressListEvent(AddressListEvent.TYPE_REFRESH));
                        handleResult(true, "");
                    } else {
                        handleResult(false, errorMessage + "" + baseModel.getMessage());
                    }
                } else {
                    handleResult(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                handleResult(false, errorMessage);
            }
        });
    }

    /**
     * Same as updateAddress without a uuid, sent to the save endpoint to create a new entry.
     */
    void saveAddress() {
        if (loadingDialog == null) {
            loadingDialog = new ShareDialogManager(this);
        }
        loadingDialog.showLoading("", false);
        final AddressBean addressBean = new AddressBean();
        addressBean.setReceiver(receiverName);
        addressBean.setReceiverMobile(receiverPhone);
        addressBean.setReceiverDetailedAddress(detailAddress);
        addressBean.setReceiverprovincename(provinceId);
        addressBean.setReceivercityname(cityId);
        addressBean.setReceiverexpareaname(districtId);
        addressBean.setSdefault(default_btn.getSwitchCheck() ? 0.0 : 1.0);
        addressBean.setReceiverAddress(tv_region.getText().toString());
        LogUtils.debug("addressBean：" + addressBean.toString());
        netServer.saveAddressInfo(addressBean, new BaseCallBackListener() {
            String errorMessage = "";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel baseModel = JsonUtils.fromJson(json, BaseModel.class);
                if (baseModel != null) {
                    if ("200".equals(baseModel.getCode())) {
                        EventBusHelper.post(new AddressListEvent(AddressListEvent.TYPE_REFRESH));
                        handleResult(true, "");
                    } else {
                        handleResult(false, errorMessage + "" + baseModel.getMessage());
                    }
                } else {
                    handleResult(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                handleResult(false, errorMessage);
            }
        });
    }

    /**
     * 根据保存结果处理接下来的操作
     *
     * @param result      保存结果：true--保存成功， false--保存失败
     * @param resultTitle 保存结果的相应提示语
     */
    private void handleResult(boolean result, String resultTitle) {
        // The dialog is dismissed in every case. Only success closes the screen; failure leaves
        // the form open for another try.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (result) {
            showToastAuto(resultTitle);
            finish();
        } else {
            showToastAuto(resultTitle);
        }
    }

    /**
     * Bound by the binding class. Opens ProvinceActivity, whose choices come back through the
     * three selection methods.
     */
    @OnClick(R.id.address_region)
    void address_region() { // 地址区域
        Intent intent = new Intent(this, ProvinceActivity.class);
        launchIntent(intent);
    }

    /**
     * getRegionPname is kept as the display name and getRegionId as the id sent on save.
     */
    public void onProvinceSelected(CityInfoBean item) {
        provinceName = item.getRegionPname();
        provinceId = item.getRegionId();
    }

    public void onCitySelected(CityInfoBean item) {
        cityName = item.getRegionPname();
        cityId = item.getRegionId();
    }

    /**
     * Only this last step writes the label, joining the three names with no separator. Province
     * and city should be set first; otherwise Java string concatenation inserts "null".
     */
    public void onDistrictSelected(CityInfoBean item) {
        districtName = item.getRegionPname();
        districtId = item.getRegionId();
        tv_region.setText(provinceName + cityName + districtName);
    }


    /**
     * While the loading dialog shows, back only closes it.
     */
    @Override
    public void onBackPressed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Errors from release are caught and printed so that super.onDestroy still runs.
        try {
            if (loadingDialog != null) {
                loadingDialog.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

}
