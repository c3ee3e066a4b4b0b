/*
 * Runs the phone login. login fills a VerifyBean with the user's input plus device and phone
 * details, sends it through the shared NetServer, and turns the answer into calls on the
 * MessageView. On a successful answer the parsed response is put into the application object and
 * saved through LoginCache before the view is told. detach releases the server subscriptions and
 * drops the context and views; login must not be called afterwards, because server is then null.
 */
package com.dorrora.uhouse.account;

import android.content.Context;
import android.text.TextUtils;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.api.NetServer;
import com.dorrora.uhouse.auth.view.LoadingView;
import com.dorrora.uhouse.auth.view.MessageView;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.VerifyBean;
import com.dorrora.uhouse.utils.DeviceUtils;
import com.dorrora.uhouse.utils.ErrorUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.PhoneInfoUtils;

import io.reactivex.annotations.NonNull;

/**
 * 1.验证，返回登陆
 * 2.验证，返回验证状态
 */
public class LoginPresenter extends BasePresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private NetServer server;

    private Context context;

    private MessageView loginListener;

    private LoadingView verifyListener;

    private int state = -1;

    /**
     * The constructors differ only in which of context and view they set. login reads context and
     * loginListener, so the MessageView constructor is the one that lets results reach a view.
     */
    public LoginPresenter(){
        server = NetServer.getInstance();
    }
    public LoginPresenter(Context context){
        this.context = context;
        server = NetServer.getInstance();
    }

    public LoginPresenter(Context context, MessageView listener){
        this.context = context;
        loginListener = listener;
        server = NetServer.getInstance();
    }

    public LoginPresenter(Context context, LoadingView listener){
        this.context = context;
        verifyListener = listener;
        server = NetServer.getInstance();
    }

    public void login(final String phoneNum,String code){
        VerifyBean verifyBean = new VerifyBean();
        verifyBean.setUsername(phoneNum);
        verifyBean.setPassword(code);
        String deviceId = DeviceUtils.getDeviceId(context);
        // A null or empty device id is sent as "unknown", so the field is never blank.
        deviceId = TextUtils.isEmpty(deviceId) ? "unknown":deviceId;
        verifyBean.setDeviceId(deviceId);
        verifyBean.setLoginPlatform("SHOPPING_MALL");
        verifyBean.setLoginType("Android");
        verifyBean.setPhoneVersion(PhoneInfoUtils.getSystemVersion());
        // Joined as brand, dash, model: a brand "A" and a model "B" give "A-B".
        verifyBean.setPhoneType(PhoneInfoUtils.getBrand()+"-"+PhoneInfoUtils.getModel());
        server.talkPhoneLogin(verifyBean, new BaseCallBackListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The callback's plain Object is turned into JSON and parsed again, which maps it
                // onto the LoginResponse fields.
                String loginJson = JsonUtils.toJson(o);
                LogUtils.debug("登陆 onSuccess ,data = \n"+loginJson);
                LoginResponse loginResponse = JsonUtils.fromJson(loginJson,LoginResponse.class);
                if (loginResponse != null){
                    // The code is compared as the number 200 (the mall answer's "200").
                    if (loginResponse.getCode() == 200){
                        // A 200 answer with null data does nothing: there is no caching and no
                        // message to the view.
                        if (loginResponse.getData() != null ){
                            // The response is kept in memory and saved through LoginCache; the
                            // view receives showLoading only after both.
                            MyApplication.getInstance().setLoginResponse(loginResponse);
                            //缓存账号信息
                            LoginCache.getInstance().save(context,JsonUtils.toJson(loginResponse));
                            if (loginListener != null){
                                loginListener.showLoading();
                            }
                        }
                    }else{
                        loginListener.showMessage(context.getString(R.string.phonenum_error)+"："+loginResponse.getMsg());
                    }
                }else{
                    LogUtils.info("类转换为 null");
                    loginListener.showMessage(context.getString(R.string.phonenum_error)+"：对象为空");
                }

            }
            @Override
            public void errorByResult(String errorLog) {
                LogUtils.debug("登陆 errorByResult，errorLog = "+errorLog);
                // An empty or null error text is logged but not shown.
                if (!TextUtils.isEmpty(errorLog)){
                    loginListener.showMessage(context.getString(R.string.phonenum_error)+":"+errorLog);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // The try wraps the whole handler, so an exception while building or showing the
                // message is printed rather than raised back into the network callback.
                try {
                    LogUtils.error("登录错误\n"+e.getMessage());
                    // ErrorUtils decides what counts as a timeout. Timeouts get the dedicated
                    // string; every other error gets the generic text plus the throwable's
                    // message.
                    if (ErrorUtils.isTimeout(e)){
                        loginListener.showMessage(context.getString(R.string.logintimeout));
                    }else{
                        loginListener.showMessage(context.getString(R.string.phonenum_error)+"："+e.getMessage());
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detach() {
        // The null check lets detach be called more than once.
        if (server != null){
            server.removeDisposable();
            server = null;
        }
        loginListener = null;
        verifyListener = null;
        context = null;
    }
}
