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
    private RegisterInfoActivity activity6;
    private String licenseImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if this fragment is attached to any activity other than
        // RegisterInfoActivity. Every toast, setter and image pick here goes through activity6.
        activity6 = (RegisterInfoActivity) context;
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
        // Checks run in order and stop at the first failure, which shows one toast. The activity
        // only receives values when all checks pass.
        boolean pass = false;
        String name = getBusinessName();
        String num = getLicenseNumber();
        // 名字
        if (TextUtils.isEmpty(name)) {
            activity6.showToastAuto("请输入经营者姓名");
        } else if (name.trim().length() > 18) {
            activity6.showToastAuto("名字过长");
        } else if (TextUtils.isEmpty(num)) {
            activity6.showToastAuto("请输入营业执照号");
        } else if (num.trim().length() > 30) {
            activity6.showToastAuto("营业执照号过长");
        } else {
            pass = true;
            activity6.setOperatorName(name);
            activity6.setBusinessLicenseNumber(num);
            // This is null if no image has been picked. The image is not part of the check.
            activity6.setBusinessLicensePath(licenseImage);
        }
        return pass;
    }

    public String getBusinessName() {
        String name = zhizhao_name.getText().toString();
        return name;
    }

    public String getLicenseNumber() {
        String num = zhizhao_num.getText().toString();
        return num;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 上传营业执照
    @OnClick(R.id.upload_img)
    void upload_zheng() {
        activity6.pickImage(1003);
    }

    public void showLicenseImage(String path) {
        licenseImage = path;
        // The path is appended straight to the image host. The preview is resized and
        // center-cropped to 120x120.
        Picasso.with(activity6).load("https://img.rental-cdn.example"+path).centerCrop().resize(120, 120).into(upload_img);
    }
}
