/*
 * Base for the app's fragments: on attach it keeps the host as a BaseActivity, and also as the
 * loading-indicator target if it implements ProgressListener. On create it takes the shared
 * NetServer and registers with the event bus; on destroy it releases the server's disposables,
 * drops the server and unregisters. UiEvents reaching onEventMainThread or onEventBackgroundThread
 * are handed back to the event together with the host activity and this fragment.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrora.uhouse.api.NetServer;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.UiEvent;
import com.dorrora.uhouse.utils.ProgressListener;
import com.dorrora.uhouse.views.BaseActivity;

public abstract class BaseFragment extends Fragment {

    public NetServer netServer;
    protected View rootView;

    /**
     * Set true in onResume and cleared in onDestroy; no pause callback in this class resets it.
     */
    boolean resumed;
    BaseActivity activity;

    private ProgressListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //实例化时传入context, 这里进行强转
        activity = (BaseActivity) context;

        if (context instanceof ProgressListener) {
            listener = (ProgressListener) context;
        }
    }

    protected void showLoading(boolean cancelable) {
        listener.showLoading(cancelable);
    }

    protected void hideLoading(boolean cancelable) {
        listener.hideLoading(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netServer = NetServer.getInstance();
        EventBusHelper.getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    //获取控件
    protected <VT extends View> VT findView(@IdRes int id) {
        // rootView is not assigned in this class, so a subclass must set it before calling
        // findView.
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        if (netServer != null) {
            netServer.removeDisposable();
            netServer = null;
        }
        EventBusHelper.getBus().unregister(this);
    }

    public void postEvent(UiEvent event) {
        EventBusHelper.post(event);
    }

    public void onEventMainThread(UiEvent event) {
        event.onFragment(getActivity(), this);
    }

    public void onEventBackgroundThread(UiEvent event) {
        event.onFragmentFinished(getActivity(), this);
    }

    public void onEvent(UiEvent event) {
    }


}
