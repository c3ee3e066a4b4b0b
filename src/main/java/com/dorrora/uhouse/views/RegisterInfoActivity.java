/*
 * Runs a three-step registration wizard for an organisation account. Each step is a fragment shown
 * in one container, and the Next button checks the current step before moving on. Values entered
 * in the steps are stored in this activity through its public setters. Picking an image first asks
 * for storage and camera permissions, then opens a single-image selector and uploads the chosen
 * file. The returned URL goes back to the fragment that asked for it, matched by request code. On
 * the last step, submitRegistration sends every stored value, plus the phone, password and invite
 * code taken from the starting intent, in one request.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.model.RegisterBean;
import com.dorrora.uhouse.model.RegisterSucc;
import com.dorrora.uhouse.model.UploadBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.RegisterTitle;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;
import com.dorrora.uhouse.views.fragments.RegisterOneFragment;
import com.dorrora.uhouse.views.fragments.RegisterThreeFragment;
import com.dorrora.uhouse.views.fragments.RegisterTwoFragment;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds the wizard state (currentStep and the three fragments), the form values, and the upload
 * and registration flags that the network callbacks below share.
 */
public class RegisterInfoActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitle tt_head;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.register_title)
    RegisterTitle register_title;
    /**
     * These values stay null until their setter runs; submitRegistration sends whatever they hold
     * at that moment.
     */
    private String idcardFrontPath;
    private String idcardBackPath;
    private String idcardUserName;
    private String idcard;
    private String operatorName;
    private String businessLicenseNumber;
    private String businessLicensePath;
    private String orgName;
    private String contacts;
    private String contactsPhone;
    private String detailedAddress;
    private String picturePath;
    private String province;
    private String city;
    private String county;
    //上一个注册页面传过来的信息
    private String inviteCodeUuid;
    /**
     * phoneNumber and password come from the intent extras "phoneNum" and "phonePass" in onCreate
     * and are sent with the registration.
     */
    private String phoneNumber;
    private String password;

    /**
     * These codes are passed to pickImage and come back as the requestCode in onActivityResult;
     * dispatchImagePath uses them to choose the fragment that shows the uploaded image.
     */
    public static final int REQUEST_PICK_ONE = 1001;//第一张身份证正面
    public static final int REQUEST_PICK_TWO = 1002;//第一张身份证反面
    public static final int REQUEST_PICK_THREE = 1003;//营业执照照片
    public static final int REQUEST_PICK_FOUR = 1004;//门店照片

    /**
     * The tags let the FragmentManager find existing fragments again after the activity is
     * recreated, so they must match the tags used in transaction.add.
     */
    private static final String FRAGMENT_TAG_ONE = "RegisterOneFragment";
    private static final String FRAGMENT_TAG_TWO = "RegisterTwoFragment";
    private static final String FRAGMENT_TAG_THREE = "RegisterThreeFragment";

    private FragmentManager fragmentManager;
    private String currentFragmentTag;
    private int currentStep = -1; // 1 fragment_one 2 fragment_two 3 fragment_three

    RegisterOneFragment fragmentOne;
    RegisterTwoFragment fragmentTwo;
    RegisterThreeFragment fragmentThree;

    /**
     * Set by pickImage and read later in openImageSelector, after the permission callback, as the
     * startActivityForResult code, so it links the pick request to its result.
     */
    private int pickRequestCode;
    /**
     * Both codes are 2, which is the only code the permission proxy matches for grant and for
     * denied, so one request covers both callbacks.
     */
    private static final int PERMISSION_STORAGE_CODE = 2;
    private static final int PERMISSION_CAMERA_CODE = 2;

    private ArrayList<String> selectedPaths;
    private SVProgressHUD progressHud;
    /**
     * Set true when a registration request starts and reset only on failure. While it is true,
     * further taps on Next at step 3 are ignored.
     */
    private boolean registering;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        inviteCodeUuid = intent.getStringExtra("inviteCodeUuid");
        phoneNumber = intent.getStringExtra("phoneNum");
        password = intent.getStringExtra("phonePass");

        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the fragments, so they are looked
        // up by tag; leaving the fields null would make showFragment add a second copy of each.
        if (savedInstanceState != null) {
            LogUtils.info("savedInstanceState != null");
            fragmentOne = (RegisterOneFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_ONE);
            fragmentTwo = (RegisterTwoFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_TWO);
            fragmentThree = (RegisterThreeFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_THREE);
        }
        // Always starts on step one, even after recreation, because currentStep is not saved.
        showFragment(FRAGMENT_TAG_ONE);

        // The title's back arrow steps back one page. On step one it goes to onBackPressed, which
        // asks whether to quit.
        tt_head.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStep == 1) {
                    onBackPressed();
                } else if (currentStep == 2) {
                    showFragment(FRAGMENT_TAG_ONE);
                } else if (currentStep == 3) {
                    showFragment(FRAGMENT_TAG_TWO);
                }
            }
        });
        // BaseActivity.onCreate has already registered this activity, and a second register throws.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().register(this);
        }
        EventBusHelper.getBus().post(this);
    }

    @OnClick(R.id.btn_next)
    public void btn_next() {
        // Step three is handled here, before the switch, and falls to the default case below.
        // Submission needs both a passing validate() and no request already in flight.
        if (currentStep == 3) {
            if (!registering && fragmentThree.validate()) {
                //申请注册
                submitRegistration();
            }
        }
        switch (currentStep) {
            case 1:
                if (fragmentOne.validate()) {
                    showFragment(FRAGMENT_TAG_TWO);
                }
                break;
            case 2:
                if (fragmentTwo.checkInput()) {
                    showFragment(FRAGMENT_TAG_THREE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * setTitleStep runs first, then the other fragments are hidden and the target is added the
     * first time or shown after that, all in one animated transaction. currentStep and the button
     * text are updated to match. An unknown tag still hides the other fragments and commits, but
     * leaves currentStep unchanged.
     */
    private void showFragment(String tag) {
        setTitleStep(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.activity_in,
                R.anim.activity_out);
        hideOtherFragments(transaction, tag);
        switch (tag) {
            case FRAGMENT_TAG_ONE:
                if (fragmentOne == null) {
                    fragmentOne = new RegisterOneFragment();
                    transaction.add(R.id.content, fragmentOne, FRAGMENT_TAG_ONE);
                } else {
                    transaction.show(fragmentOne);
                }
                currentStep = 1;
                btn_next.setText("下一步");
                break;
            case FRAGMENT_TAG_TWO:
                if (fragmentTwo == null) {
                    fragmentTwo = new RegisterTwoFragment();
                    transaction.add(R.id.content, fragmentTwo, FRAGMENT_TAG_TWO);
                } else {
                    transaction.show(fragmentTwo);
                }
                currentStep = 2;
                btn_next.setText("下一步");
                break;
            case FRAGMENT_TAG_THREE:
                if (fragmentThree == null) {
                    fragmentThree = new RegisterThreeFragment();
                    transaction.add(R.id.content, fragmentThree, FRAGMENT_TAG_THREE);
                } else {
                    transaction.show(fragmentThree);
                }
                currentStep = 3;
                btn_next.setText("申请注册");
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, for
        // example from a late callback, but such a change may be lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragmentTag = tag;
    }

    private void setTitleStep(String fragmentTag) {
        switch (fragmentTag) {
            case FRAGMENT_TAG_ONE:
                register_title.setNext(1);
                break;
            case FRAGMENT_TAG_TWO:
                register_title.setNext(2);
                break;
            case FRAGMENT_TAG_THREE:
                register_title.setNext(3);
                break;
            default:
                break;
        }
    }

    /**
     * Only fragments that already exist are hidden, so nulls from lazy creation are skipped.
     */
    private void hideOtherFragments(FragmentTransaction transaction, String tag) {
        if (fragmentOne != null && !FRAGMENT_TAG_ONE.equals(tag)) {
            transaction.hide(fragmentOne);
        }
        if (fragmentThree != null && !FRAGMENT_TAG_THREE.equals(tag)) {
            transaction.hide(fragmentThree);
        }
        if (fragmentTwo != null && !FRAGMENT_TAG_TWO.equals(tag)) {
            transaction.hide(fragmentTwo);
        }
    }

    /**
     * Stores the caller's pick code and starts the permission request. The code is used once
     * permission is granted. Example: pickImage(REQUEST_PICK_THREE) stores 1003, and the uploaded
     * licence image later goes to fragmentTwo.showLicenseImage.
     */
    public void pickImage(int pickCode) { // 调用 权限
        pickRequestCode = pickCode;
        requestImagePermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                selectedPaths = data.getStringArrayListExtra("select_result");
                if (selectedPaths != null) {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        LogUtils.info(selectedPaths.get(i) + "    路径");
                        String imgPath = selectedPaths.get(i);
                        if (!TextUtils.isEmpty(imgPath)) {
                            uploadImage(new File(imgPath), requestCode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } //resultCode == RESULT_OK 结果成功了 然后上传

    /**
     * requestCode -&gt; setImage
     */
    private void dispatchImagePath(int requestCode, String path) {
        switch (requestCode) {
            case REQUEST_PICK_ONE:
                fragmentOne.loadZhengImage(path);
                break;
            case REQUEST_PICK_TWO:
                fragmentOne.loadFanImage(path);
                break;
            case REQUEST_PICK_THREE:
                fragmentTwo.showLicenseImage(path);
                break;
            case REQUEST_PICK_FOUR:
                fragmentThree.loadShopImage(path);
                break;
            default:
                break;
        }
    }

    /**
     * Each call makes a new progress HUD, which replaces the field that handleUploadResult and
     * onBackPressed read. The request has three multipart fields: category "ORG_FILE_PATH", mobile
     * "mobile", and the file under "image" with its own file name.
     */
    void uploadImage(File file, final int requestCode) {
        LogUtils.info("开始上传图片:");
        try {
            progressHud = new SVProgressHUD(this);
            //先声明okhttp的RequestBody，它包含MediaType(媒体类型)，file这个文件
            RequestBody category = RequestBody.create(MediaType.parse("multipart/form-data"), "ORG_FILE_PATH");
            RequestBody mobile = RequestBody.create(MediaType.parse("multipart/form-data"), "mobile");
            final MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            netServer.upload(category, mobile, part, new BaseCallBackListener<Object>() {
                String uploadFailMessage = "上传失败";

                @Override
                public void onBefore(Disposable d) {
                    super.onBefore(d);
                    progressHud.showWithStatus("正在上传");
                }

                @Override
                public void onSuccess(Object o) {
                    // The response object is turned into JSON and parsed back as UploadBean. Only
                    // code "200" counts as success, and a failed parse gives null, which is
                    // reported with the generic failure message.
                    String data = JsonUtils.toJson(o);
                    LogUtils.debug("促销获取成功 onSuccess ,data = \n" + data);
                    super.onSuccess(data);
                    UploadBean bean = JsonUtils.fromJson(data, UploadBean.class);
                    if (bean != null) {
                        if ("200".equals(bean.getCode())) {
                            handleUploadResult(true, bean, requestCode);
                        } else {
                            handleUploadResult(false, uploadFailMessage + "：" + bean.getMessage(), requestCode);
                        }
                    } else {
                        handleUploadResult(false, uploadFailMessage, requestCode);
                    }
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    LogUtils.debug("response error+ " + e.getMessage());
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

    //Object 这儿可以是 String message 也可以是 UploadBean
    private void handleUploadResult(boolean success, Object o, int requestCode) {
        // On success, the mobile_url from the response is passed to dispatchImagePath along with
        // the original request code. On failure, the message string is shown on the HUD, if one
        // exists.
        if (success) {
            UploadBean bean = (UploadBean) o;
            if (progressHud != null) {
                progressHud.showSuccessWithStatus("成功");
            }
            dispatchImagePath(requestCode, bean.getData().getMobile_url());
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus((String) o);
            }
        }
    }

    /**
     * Builds the request from the stored fields and the intent values. Fields never set are sent
     * as null. registering is set just before the call, so step three cannot submit again while
     * the request is pending.
     */
    public void submitRegistration() { // 注册申请 的 请求
        RegisterBean bean = new RegisterBean();
        RegisterBean.UserAccountEntity userAccount = new RegisterBean.UserAccountEntity();
        userAccount.setOrgNname(orgName);
        userAccount.setPicturepath(picturePath);
        userAccount.setMobile(phoneNumber);// 上个页面传过来的电话号码
        userAccount.setInviteCodeUuid(inviteCodeUuid);// 邀请码
        userAccount.setPwd(password);

        RegisterBean.OrgExtendDtoEntity orgExtendDto = new RegisterBean.OrgExtendDtoEntity();
        orgExtendDto.setIdcardUserName(idcardUserName);
        orgExtendDto.setIdcard(idcard);
        orgExtendDto.setIdcardFrontPath(idcardFrontPath);
        orgExtendDto.setIdcardBackPath(idcardBackPath);
        orgExtendDto.setOperatorName(operatorName);
        orgExtendDto.setBusinessLincenseNumber(businessLicenseNumber);
        orgExtendDto.setBusinessLincenseParh(businessLicensePath);
        orgExtendDto.setContacts(contacts);
        orgExtendDto.setContactsPhone(contactsPhone);
        orgExtendDto.setDetailedAddress(detailedAddress);
        orgExtendDto.setProvince(province);
        orgExtendDto.setCity(city);
        orgExtendDto.setCounty(county);

        bean.setUserAccount(userAccount);
        bean.setOrgExtendDto(orgExtendDto);

        registering = true;
        netServer.saveDistributorAccount(bean, new BaseCallBackListener() {
            String registerFailMessage = "注册失败";

            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);
                RegisterSucc succ = JsonUtils.fromJson(data, RegisterSucc.class);
                // Code "200" shows success and opens the login screen. Any other code, a parse
                // failure or a network error goes to showRegisterMessage(false, …), which clears
                // registering so the user can try again.
                if (succ != null) {
                    if ("200".equals(succ.getCode())) {
                        showRegisterMessage(true, null);
                        Intent intent = new Intent(RegisterInfoActivity.this, LoginActivity.class);
                        launchIntent(intent);
                    } else {
                        showRegisterMessage(false, registerFailMessage + "：" + succ.getMessage());
                    }
                } else {
                    showRegisterMessage(false, registerFailMessage);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showRegisterMessage(false, registerFailMessage);
            }
        });
    }

    /**
     * Only failure resets registering. After a success it stays true, which keeps Next from
     * submitting a second time.
     */
    private void showRegisterMessage(boolean success, String message) {
        if (success) {
            showToastAuto("注册成功");
        } else {
            registering = false;
            showToastAuto(message);
        }
    }

    @Override
    public void onBackPressed() {
        if (progressHud == null || !progressHud.isShowing()) {
            new ShareDialogManager(this).showTwoButtonTip("退出注册？", new LoginCallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onCancel() {
                    RegisterInfoActivity.this.finish();
                }
            });
        }
    }

    /**
     * One request covers both storage permissions and the camera under code 2. The result reaches
     * openImageSelector or onPermissionDenied through MPermissions and the proxy.
     */
    private void requestImagePermissions() {
        MPermissions.requestPermissions(this, PERMISSION_STORAGE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions must get the raw result so it can call the annotated grant or denied method
        // for the request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(PERMISSION_STORAGE_CODE)
    public void openImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, pickRequestCode);
    }

    @PermissionDenied(PERMISSION_CAMERA_CODE)
    public void onPermissionDenied() {
        showToastAuto("请授权相机权限");
    }

    /**
     * These setters only store values; submitRegistration reads them when it builds the request.
     */
    public void setIdcardFrontPath(String idcardFrontPath) {
        this.idcardFrontPath = idcardFrontPath;
    }

    public void setIdcardBackPath(String idcardBackPath) {
        this.idcardBackPath = idcardBackPath;
    }

    public void setIdcardUserName(String idcardUserName) {
        this.idcardUserName = idcardUserName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public void setBusinessLicensePath(String businessLicensePath) {
        this.businessLicensePath = businessLicensePath;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    @Override
    public void onDestroy() {
        // Calls removeDisposable on the network service, then nulls it, before the superclass
        // teardown.
        if (netServer != null) {
            netServer.removeDisposable();
            netServer = null;
        }
        super.onDestroy();
    }
}
