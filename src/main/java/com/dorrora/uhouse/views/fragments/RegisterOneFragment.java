/*
 * Collects the real name and ID card number for one registration step, plus the paths of two
 * uploaded card images, and hands them to the hosting RegisterInfoActivity. Image picking is
 * delegated to the activity with a separate request code for each side; loadZhengImage and
 * loadFanImage then store the uploaded path and show a preview. validate checks the fields in
 * order and shows a toast for the first problem. Only when every check passes does it copy the
 * values into the activity.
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

public class RegisterOneFragment extends BaseFragment{

    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.my_card)
    EditText id_card;
    @BindView(R.id.upload_zheng)
    ImageView upload_zheng;
    @BindView(R.id.upload_fan)
    ImageView upload_fan;

    /**
     * Set in onAttach, where the cast fails for any other host; every toast, image pick and result
     * setter goes through it.
     */
    private RegisterInfoActivity registerInfoActivity;
    private String zhengImageUrl;
    private String fanImageUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerInfoActivity = (RegisterInfoActivity) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_one, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {

    }


    public boolean validate() {
        // Checks stop at the first failure. Lengths are measured on trimmed text, but the
        // untrimmed values are stored. Example: a value of only spaces passes the empty check,
        // then fails the 18-character check with a trimmed length of 0. The image paths are not
        // checked and may still be null when passed on.
        boolean valid = false;

        String userName = getUserName();
        String idCard = getIdCard();

        if (TextUtils.isEmpty(userName)) {
            registerInfoActivity.showToastAuto("请输入真实姓名");
        } else if(userName.trim().length() > 18){
            registerInfoActivity.showToastAuto("名字过长");
        }else if (TextUtils.isEmpty(idCard)) {
            registerInfoActivity.showToastAuto("请输入身份证件");
        } else if(idCard.trim().length() != 18){
            registerInfoActivity.showToastAuto("身份证件错误");
        } else {
            registerInfoActivity.setIdcardUserName(userName);
            registerInfoActivity.setIdcard(idCard);
            registerInfoActivity.setIdcardFrontPath(zhengImageUrl);
            registerInfoActivity.setIdcardBackPath(fanImageUrl);
            valid = true;
        }

        return valid;
    }



    public String getUserName() {
        return user_name.getText().toString();
    }

    public String getIdCard() {
        return id_card.getText().toString();
    }

    @OnClick(R.id.upload_zheng)
    void upload_zheng(){
        registerInfoActivity.pickImage(RegisterInfoActivity.REQUEST_PICK_ONE);
    }

    @OnClick(R.id.upload_fan)
    void upload_fan(){
        registerInfoActivity.pickImage(RegisterInfoActivity.REQUEST_PICK_TWO);
    }

    public void loadZhengImage(final String filePath) {
        this.zhengImageUrl = filePath;
        // The field keeps the bare path; the preview loads it appended to a fixed host, cropped to
        // 120 by 120.
        Picasso.with(registerInfoActivity).load("https://img.sample-host.example"+filePath).centerCrop().resize(120, 120).into(upload_zheng);

    }

    public void loadFanImage(final String filePath) {
        this.fanImageUrl = filePath;
        Picasso.with(registerInfoActivity).load("https://img.sample-host.example"+filePath).centerCrop().resize(120, 120).into(upload_fan);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
