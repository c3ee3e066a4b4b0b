/*
 * Collects a shop's name, contact person, phone, street address, region and picture for a
 * registration step, and hands them to RegisterInfoActivity. The region is chosen in
 * ProvinceActivity, which address_sel launches, and arrives through setProvince, setCity and
 * setDistrict. Only setDistrict writes the combined names into the address label. The shop picture
 * is picked through the activity and comes back through loadShopImage. validate checks the fields
 * in order and shows a toast for the first problem; only on success does it copy the texts and the
 * stored region ids into the activity.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CityInfoBean;
import com.dorrora.uhouse.views.RegisterInfoActivity;
import com.dorrora.uhouse.views.customs.citythreelist.ProvinceActivity;

public class RegisterThreeFragment extends BaseFragment {

    @BindView(R.id.shop_name)
    EditText shop_name;
    @BindView(R.id.upload_img)
    ImageView upload_img;
    @BindView(R.id.shop_user)
    EditText shop_user;
    @BindView(R.id.shop_phone)
    EditText shop_phone;
    @BindView(R.id.shop_info)
    EditText shop_info;
    @BindView(R.id.address)
    TextView address;

    /**
     * Set in onAttach, where the cast fails for any other host activity.
     */
    private RegisterInfoActivity registerInfoActivity;
    private String shopImageUrl;
    /**
     * Region ids and names filled by the three region setters; the ids go to the activity in
     * validate, and the names only build the address label.
     */
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    private String provinceId;
    private String provinceName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerInfoActivity = (RegisterInfoActivity) context;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_three, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {

    }

    /**
     * Length limits apply to trimmed text: shop name 30, contact 18, phone 13, street address 50;
     * the stored values stay untrimmed. The region check reads the label rather than the ids, and
     * it passes only once setDistrict has replaced the placeholder text.
     */
    public boolean validate() {
        boolean valid = false;
        String shopName = getShopName();
        String shopUser = getShopUser();
        String shopPhone = getShopPhone();
        String shopInfo = getShopInfo();
        String address = getAddress();

        if (TextUtils.isEmpty(shopName)) {
            registerInfoActivity.showToastAuto("请输入店铺名");
        } else if (shopName.trim().length() > 30) {
            registerInfoActivity.showToastAuto("店铺名过长");
        } else if (TextUtils.isEmpty(shopUser)) {
            registerInfoActivity.showToastAuto("请输入联系人");
        } else if (shopUser.trim().length() > 18) {
            registerInfoActivity.showToastAuto("联系人过长");
        } else if (TextUtils.isEmpty(shopPhone)) {
            registerInfoActivity.showToastAuto("请输入联系电话");
        } else if (shopPhone.trim().length() > 13) {
            registerInfoActivity.showToastAuto("联系电话过长");
        } else if (TextUtils.isEmpty(shopInfo)) {
            registerInfoActivity.showToastAuto("请输入店铺地址");
        } else if (shopInfo.trim().length() > 50) {
            registerInfoActivity.showToastAuto("店铺地址过长");
        } else if (TextUtils.isEmpty(address) || "请选择".equals(address)) {
            registerInfoActivity.showToastAuto("请选择所在区域");
        } else {
            registerInfoActivity.setOrgName(shopName);
            registerInfoActivity.setContacts(shopUser);
            registerInfoActivity.setContactsPhone(shopPhone);
            registerInfoActivity.setDetailedAddress(shopInfo);
            // Ids are sent rather than names, and districtId goes to the activity's county setter.
            registerInfoActivity.setProvince(provinceId);
            registerInfoActivity.setCounty(districtId);
            registerInfoActivity.setCity(cityId);
            registerInfoActivity.setPicturePath(shopImageUrl);

            valid = true;
        }

        return valid;
    }

    public String getShopName() {
        return shop_name.getText().toString();
    }
    public String getShopUser() {
        return shop_user.getText().toString();
    }
    public String getShopPhone() {
        return shop_phone.getText().toString();
    }
    public String getShopInfo() {
        return shop_info.getText().toString();
    }
    public String getAddress() {
        return address.getText().toString();
    }

    @OnClick(R.id.address_sel)
    void address_sel(){
        Intent intent = new Intent(registerInfoActivity, ProvinceActivity.class);
        // Nothing is read back here; the chosen region reaches this fragment only through the
        // region setters below.
        registerInfoActivity.launchIntent(intent);
    }

    @OnClick(R.id.upload_img)
    void upload_img(){
        registerInfoActivity.pickImage(RegisterInfoActivity.REQUEST_PICK_FOUR);
    }

    public void loadShopImage(final String filePath) {
        this.shopImageUrl = filePath;
        // The field keeps the bare path; the preview loads it from a fixed host, cropped to 120 by
        // 120.
        Picasso.with(registerInfoActivity).load("https://img.sample-host.example"+filePath).centerCrop().resize(120, 120).into(upload_img);

    }

    /**
     * Each region setter stores the region's id and its getRegionPname value. Order matters
     * because setDistrict builds the label from names set earlier: after province, city and
     * district the label shows the three names joined with no separator. A skipped earlier call
     * puts the text "null" in its place, by Java string concatenation.
     */
    public void setProvince(CityInfoBean cityInfo) {
        this.provinceName = cityInfo.getRegionPname();
        this.provinceId = cityInfo.getRegionId();

    }

    public void setCity(CityInfoBean cityInfo) {
        this.cityName = cityInfo.getRegionPname();
        this.cityId = cityInfo.getRegionId();

    }

    public void setDistrict(CityInfoBean cityInfo) {
        this.districtName = cityInfo.getRegionPname();
        this.districtId = cityInfo.getRegionId();

        address.setText(provinceName +cityName+districtName);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
