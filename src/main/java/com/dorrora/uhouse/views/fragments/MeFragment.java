/*
 * Shows the signed-in user's avatar and nickname in a profile header and turns each tapped row
 * into navigation to another screen. ButterKnife binds the header views and click handlers in
 * onCreateView, and loadUserInfo then fills the header. loadUserInfo runs again on every onResume,
 * so a login or logout made on another screen shows when the user comes back. Most entries build
 * an Intent and hand it to the host MainActivity's launchIntent, while the two web-page entries
 * start BannerWebActivity directly with url and title extras. The bindings are released in
 * onDestroyView, after which the bound view fields are null.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.BannerWebActivity;
import com.dorrora.uhouse.views.BilltListActivity;
import com.dorrora.uhouse.views.BookingListActivity;
import com.dorrora.uhouse.views.CollectListActivity;
import com.dorrora.uhouse.views.CustomerActivity;
import com.dorrora.uhouse.views.FeedbackActivity;
import com.dorrora.uhouse.views.HaggleListActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.ServiceActivity;
import com.dorrora.uhouse.views.SettingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 我的Fragment
 */
public class MeFragment extends BaseFragment {
    /**
     * Host captured in onAttach; the click handlers use it as the Intent context, as the share
     * dialog's constructor argument and as the launcher.
     */
    private MainActivity mainActivity;
    @BindView(R.id.profile_avatar)
    SimpleDraweeView mAvatar;
    /**
     * Holds the login last read by loadUserInfo, which is the only method that writes it.
     */
    private LoginResponse loginResponse;
    /**
     * Created on the first share tap and reused on later taps, so only the first tap constructs
     * it.
     */
    private ShareDialogManager shareDialog;
    @BindView(R.id.activityRootView)
    View activityRootView;
    @BindView(R.id.profile_name)
    TextView profile_name;
    private String result;
    /**
     * Returned by ButterKnife.bind; it is reset to null in onDestroyView so unbind runs at most
     * once per view.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a MainActivity; any other host
        // throws ClassCastException here. onAttach runs before onCreateView, so mainActivity is
        // set before any click handler can fire.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, v);
        loadUserInfo();
        return v;
    }


    /**
     * Fills the header from the login held by MyApplication. If there is no login response or it
     * has no data, the header shows the not-logged-in defaults. It is public, so it can be called
     * again after the login changes.
     */
    public void loadUserInfo() {
        // mAvatar is null before onCreateView binds the views and after onDestroyView unbinds
        // them, so returning here keeps a call in either state from touching views that are not
        // there.
        if (mAvatar == null) {
            return;
        }
        loginResponse = MyApplication.getInstance().getLoginResponse();
        if (loginResponse != null && loginResponse.getData() != null) {
            LoginResponse.DataEntity data = loginResponse.getData();
            String headimgurl = data.getHeadingUrl();
            String nickname = data.getNickname();
            try {
                // URL decoding turns, for example, "Tom%20Lee" into "Tom Lee". UTF-8 is a charset
                // every Java platform supports, so the catch is not expected to run; if it did,
                // the undecoded nickname would be shown.
                nickname = URLDecoder.decode(nickname, "utf-8");//解码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The avatar is requested at 200x200, the same size the logged-out branch uses with no
            // URL.
            ImageUtils.loadImage(mAvatar, headimgurl, 200, 200);
            profile_name.setText(nickname);
        } else {
            ImageUtils.loadImage(mAvatar, null, 200, 200);
            profile_name.setText(R.string.not_logged_in);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //回到主界面时（登录、退出登录之后）刷新头部
        loadUserInfo();
    }

    @OnClick(R.id.profile_avatar)
    void profile_avatar() {
        // The avatar tap is handed to the host activity rather than handled here.
        mainActivity.onProfileAvatarClick();
    }

    @OnClick(R.id.my_bill_rl)
    void my_bill_rl() {
        Intent intent = new Intent(mainActivity, BilltListActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.set_recommend_rl)
    void set_recommend_rl() {
        if (shareDialog == null) {
            shareDialog = new ShareDialogManager(mainActivity);
        }
        shareDialog.showShareDialog(ShareDialogManager.MODE_WEBPAGE, "https://mp.weixin.qq.com/wxopen/basicprofile?action=get_headimg&token=YOUR_TOKEN&t=20180828170529", "https://homely.example/describes.html", "Homely品质租房");
    }

    @OnClick(R.id.set_we_rl)
    void set_we_rl() {
        // Unlike the other entries, this one starts the activity through the fragment's own
        // startActivity, not mainActivity.launchIntent. The page is passed in the "url" and
        // "title" extras.
        Intent intent = new Intent(mainActivity, BannerWebActivity.class);
        intent.putExtra("url", "https://homely.example/about.html");
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }

    @OnClick(R.id.my_collection_tv)
    void my_collection_tv() {
        Intent intent = new Intent(mainActivity, CollectListActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.my_cut_tv)
    void my_cut_tv() {
        Intent intent = new Intent(mainActivity, HaggleListActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.my_contract_tv)
    void my_contract_tv() {
        Intent intent = new Intent(mainActivity, BannerWebActivity.class);
        intent.putExtra("url", "https://homely.example/contract.html");
        intent.putExtra("title", "我的合同");
        startActivity(intent);
    }


    @OnClick(R.id.my_see_tv)
    void my_see_tv() {
        Intent intent = new Intent(mainActivity, BookingListActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.my_reseve_tv)
    void my_reseve_tv() {
        Intent intent = new Intent(mainActivity, ServiceActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.my_proposal_tv)
    void my_proposal_tv() {
        Intent intent = new Intent(mainActivity, FeedbackActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.my_customer)
    void my_customer() {
        Intent intent = new Intent(mainActivity, CustomerActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.my_setup)
    void my_setup() {
        Intent intent = new Intent(mainActivity, SettingActivity.class);
        mainActivity.launchIntent(intent);
    }


    @OnClick(R.id.attestation)
    void attestation() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless, because calling unbind
        // twice on the same binding throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
