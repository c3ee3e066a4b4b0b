/*
 * Second registration step: collects an operator name, a business license number and a license
 * image, and hands them to the host RegisterInfoActivity. The host must be a RegisterInfoActivity,
 * because validation toasts, the image picker and the result setters all go through it. The view
 * fields are filled when onCreateView binds the layout through RegisterTwoFragment_ViewBinding.
 * checkInput copies the values into the activity only when every check passes.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.RegisterInfoActivity;

public class RegisterTwoFragment extends BaseFragment {

    @BindView(R.id.upload_img)
    ImageView upload_img;
    @BindView(R.id.zhizhao_name)
    EditText zhizhao_name;
    @BindView(R.id.zhizhao_num)
    EditText zhizhao_num;
    private RegisterInfoActivity registerInfoActivity;
    /**
     * Relative path of the chosen license image. It stays null until showLicenseImage runs, and
     * checkInput passes it on as it is.
     */
    private String licenseImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if this fragment is attached to any activity other than
        // RegisterInfoActivity. Every toast, setter and image pick here goes through
        // registerInfoActivity.
        registerInfoActivity = (RegisterInfoActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_two, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {

    }

    // 校验输入，通过后写入 activity
    public boolean checkInput() {
        // The checks run in order and stop at the first failure, so at most one toast appears per
        // call. For example, an empty name hides a too-long license number until the name is
        // filled.
        boolean pass = false;
        String name = getBusinessName();
        String num = getLicenseNumber();
        // 名字
        if (TextUtils.isEmpty(name)) {
            registerInfoActivity.showToastAuto("请输入经营者姓名");
        } else if (name.trim().length() > 18) {
            registerInfoActivity.showToastAuto("名字过长");
        } else if (TextUtils.isEmpty(num)) {
            registerInfoActivity.showToastAuto("请输入营业执照号");
        } else if (num.trim().length() > 30) {
            registerInfoActivity.showToastAuto("营业执照号过长");
        } else {
            pass = true;
            registerInfoActivity.setOperatorName(name);
            registerInfoActivity.setBusinessLicenseNumber(num);
            registerInfoActivity.setBusinessLicensePath(licenseImage);
        }
        return pass;
    }

    public String getBusinessName() {
        return zhizhao_name.getText().toString();
    }

    public String getLicenseNumber() {
        return zhizhao_num.getText().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 上传营业执照
    @OnClick(R.id.upload_img)
    void upload_zheng() {
        // The activity owns the picker; this fragment only supplies REQUEST_PICK_THREE as the
        // request code.
        registerInfoActivity.pickImage(RegisterInfoActivity.REQUEST_PICK_THREE);
    }

    public void showLicenseImage(String path) {
        licenseImage = path;
        // The path is appended to a fixed image host prefix, so it must be relative. The image is
        // center-cropped to 120x120 pixels in the upload button.
        Picasso.with(registerInfoActivity).load("https://img.rental-cdn.example"+path).centerCrop().resize(120, 120).into(upload_img);
    }
}
