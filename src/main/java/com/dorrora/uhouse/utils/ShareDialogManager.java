/*
 * Runs the dialogs for one activity and sends share content to WeChat, Weibo, QQ, SMS and the
 * clipboard. One AlertView slot holds the current dialog. Each show method destroys whatever is in
 * the slot, builds a new AlertView around an inflated layout, and wires its buttons to caller
 * callbacks or to dismiss. Sharing takes two steps: showShareDialog or prepareShare stores the
 * mode, url, title and house ids in fields, then a Picasso load hands a thumbnail to a Target that
 * picks the send method from shareMode. The activity is reached only through a weak reference, and
 * release cancels the loads, the dialog and the WeChat registration.
 */
package com.dorrora.uhouse.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.HaggleDialogAdapter;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.auth.view.ResultCallback;
import com.dorrora.uhouse.auth.view.SimpleCallback;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.CheckSaleResultDto;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.model.UhousePayMethod;
import com.dorrora.uhouse.views.BaseActivity;
import com.dorrora.uhouse.views.customs.dialog.AlertView;
import com.dorrora.uhouse.views.customs.dialog.OnDismissListener;
import com.dorrora.uhouse.views.customs.dialog.OnItemClickListener;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShareDialogManager {

    /**
     * Created anew on each WeChat send. It is kept in a field only so release can unregister the
     * latest one.
     */
    private IWXAPI wxApi;
    /**
     * WeChat scene for webpage shares: 0 from the chat button and from prepareShare, 1 from the
     * moments button. It is passed straight into req.scene, where these values match the SDK's
     * session and timeline scene constants.
     */
    private int shareScene;
    /**
     * The single dialog slot shared by every show method. Each replacement destroys the previous
     * dialog first, so at most one dialog built here is alive at a time.
     */
    private AlertView alertView;
    /**
     * Login snapshot taken when the share dialog opens. shareToQq, copyLink and shareBySms read
     * its union id and refuse to share when it is empty.
     */
    private LoginResponse loginResponse;
    /**
     * Set by showShareDialog and read only later, when a button is clicked or a thumbnail arrives.
     * A new showShareDialog call in between therefore changes what the earlier share sends.
     */
    private String shareUrl = null;
    private WXMediaMessage wxMessage;
    private String shareTitle = null;
    /**
     * Set only by prepareShare, together with communityId and condoUuid. All three are
     * concatenated into the mini-program path.
     */
    private String houseUuid = null;
    private String communityId;
    private String condoUuid;
    /**
     * Stays 0 until a share starts. Zero matches no MODE constant, so a thumbnail delivered in
     * that state sends nothing.
     */
    private int shareMode = 0;
    /**
     * MODE_WEBPAGE sends a WeChat webpage card with an 80x80 thumbnail. The other two modes send a
     * mini-program card with a 200x200 thumbnail and differ only in page path and texts.
     */
    public static final int MODE_WEBPAGE = 1003;
    public static final int MODE_HOUSE_DETAIL = 1004;
    public static final int MODE_MINI_PROGRAM = 1005;
    /**
     * Picasso holds a Target only weakly, so this one lives in a field to survive until its load
     * ends. It reads shareMode when the bitmap arrives, not when the load was started.
     */
    private Target thumbTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            LogUtils.log("huidiao回调：onBitmapLoaded");
            // Example: with shareMode 1004 or 1005 the bitmap goes to shareToWechatMiniProgram,
            // and with 1003 it goes to shareToWechatWebpage.
            if (shareMode == MODE_HOUSE_DETAIL || shareMode == MODE_MINI_PROGRAM) {
                shareToWechatMiniProgram(bitmap);
            } else if (shareMode == MODE_WEBPAGE) {
                shareToWechatWebpage(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            LogUtils.log("huidiao回调：onBitmapFailed");
            // A failed load substitutes the bundled share logo, so the share still goes out with a
            // thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.sharelogo);
            if (shareMode == MODE_HOUSE_DETAIL || shareMode == MODE_MINI_PROGRAM) {
                shareToWechatMiniProgram(thumb);
            } else if (shareMode == MODE_WEBPAGE) {
                shareToWechatWebpage(thumb);
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };
    /**
     * Created on the first Weibo share by initWeiboSdk and reused afterwards. sendWeiboMessage
     * needs it to exist before it runs.
     */
    private WbShareHandler weiboShareHandler;
    /**
     * Kept in a field for the same weak-reference reason as thumbTarget. Both the loaded path and
     * the failed path end in sendWeiboMessage; the failed path uses the bundled logo.
     */
    private Target weiboThumbTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            sendWeiboMessage(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            LogUtils.log("huidiao回调：onBitmapFailed");
            Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.sharelogo);
            sendWeiboMessage(thumb);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };
    /**
     * Held weakly so the manager does not keep a finished activity alive. getActivity returns null
     * once the activity is collected or release has cleared the reference.
     */
    public WeakReference<BaseActivity> activityRef;

    private BaseActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
    /**
     * Kept as a field so the row listener can read the list the adapter holds at click time.
     */
    private HaggleDialogAdapter haggleAdapter;
    /**
     * Text view of the current loading or tip dialog. Those dialogs null it on dismiss, and
     * showLoading treats a non-null value as a dialog it may reuse.
     */
    TextView tipText;

    /**
     * With change true and a tip view still present, this rewrites the text of the existing dialog
     * and reshows it if hidden, instead of rebuilding. Otherwise it builds a fresh non-cancelable
     * loading dialog. Example: showLoading("A", false) followed by showLoading("B", true) leaves
     * one dialog reading B. Exceptions are only printed.
     */
    public void showLoading(String tip, boolean change) {
        try {
            if (change && alertView != null && tipText != null) {
                tipText.setText(tip);
                if (!alertView.isShowing()) {
                    alertView.show();
                }
            } else {
                if(alertView != null) {
                    alertView.destroy();
                    alertView = null;
                }
                // The transparent style with setCancelable(false) means back presses and outside
                // taps do not close it; only dismiss, dismissAfter or a later show method do.
                alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
                tipText = (TextView) view.findViewById(R.id.tv_loading_text);
                tipText.setText(tip);
                alertView.setCustomView(view);
                // Clearing tipText on dismiss makes a later showLoading with change true build a
                // new dialog instead of writing into a closed one.
                alertView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        tipText = null;
                    }
                });
                alertView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable message dialog whose confirm area and close icon both only dismiss.
     * The empty-string concatenation makes a null tip display as the text null rather than
     * throwing.
     */
    public void showTip(String tip) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tip, null);
            tipText = (TextView) view.findViewById(R.id.alert_tv);
            tipText.setText(""+tip);
            alertView.setCustomView(view);
            view.findViewById(R.id.invite_linear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    tipText = null;
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showTip, except the confirm area runs callback.onAction before dismissing. The
     * close icon dismisses without calling back.
     */
    public void showTipWithCallback(String tip, SimpleCallback callback) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tip, null);
            tipText = (TextView) view.findViewById(R.id.alert_tv);
            tipText.setText(tip);
            alertView.setCustomView(view);
            view.findViewById(R.id.invite_linear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onAction();
                    dismiss();
                }
            });
            view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    tipText = null;
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * btn_cancel dismisses and then calls onComplete; btn_confirm dismisses and then calls
     * onCancel. The close icon dismisses with no callback, so a caller waiting on either callback
     * hears nothing in that case.
     */
    public void showTwoButtonTip(String tip, LoginCallback loginCallback) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tip_two_btn, null);
            tipText = (TextView) view.findViewById(R.id.alert_tv);
            tipText.setText(tip);
            alertView.setCustomView(view);
            view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    loginCallback.onComplete();
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    loginCallback.onCancel();
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    tipText = null;
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty label arguments keep the layout's own button text, and the avatar loads at 200x200
     * only for a non-empty url. Cancel calls onComplete before dismissing, while confirm dismisses
     * first and then calls onCancel.
     */
    public void showPhoneDialog(String tip, String imgUrl, LoginCallback loginCallback, String cancelTxt, String confirmTxt) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone, null);
            tipText = (TextView) view.findViewById(R.id.alert_tv);
            SimpleDraweeView imgIv = (SimpleDraweeView) view.findViewById(R.id.profile_avatar);
            TextView cancelTv = (TextView) view.findViewById(R.id.btn_cancel);
            TextView confirmTv = (TextView) view.findViewById(R.id.btn_confirm);
            tipText.setText(tip);
            alertView.setCustomView(view);
            if(!TextUtils.isEmpty(cancelTxt)) {
                cancelTv.setText(cancelTxt);
            }
            if(!TextUtils.isEmpty(confirmTxt)) {
                confirmTv.setText(confirmTxt);
            }
            if(!TextUtils.isEmpty(imgUrl)) {
                ImageUtils.loadResizedImage(imgIv, imgUrl, 200, 200);
            }
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginCallback.onComplete();
                    dismiss();
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    loginCallback.onCancel();
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    tipText = null;
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a sheet listing payment methods, with load-more turned off. Tapping a row reports that
     * row's payment method name and index through callback.onError and leaves the sheet open. The
     * cancel button calls onStart and then dismisses.
     */
    public void showPaymentMethods(List<UhousePayMethod> dtos, final ResultCallback callback) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            // The ActionShare style gives the same sheet presentation as the share dialog, but
            // setCancelable(false) keeps it open until the cancel button or dismiss.
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.ActionShare, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_haggle_list, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rl_content_layout);
            alertView.setCustomView(view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            haggleAdapter = new HaggleDialogAdapter(R.layout.dialog_haggle_item);
            haggleAdapter.bindToRecyclerView(recyclerView);
            haggleAdapter.setEnableLoadMore(false);
            haggleAdapter.loadMoreComplete();
            haggleAdapter.setNewData(dtos);
            haggleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter rather than dtos so the index matches the list the
                    // adapter is showing when the row is tapped.
                    List<UhousePayMethod> list = haggleAdapter.getData();
                    String name = list.get(position).getPaymentMethod();
                    callback.onError(name, position);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onStart();
                    dismiss();
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout and callback mapping as showTwoButtonTip, plus optional labels. As in
     * showPhoneDialog, cancel calls onComplete before dismissing.
     */
    public void showTwoButtonTipWithLabels(String tip, LoginCallback loginCallback, String cancel, String confirm) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tip_two_btn, null);
            tipText = (TextView) view.findViewById(R.id.alert_tv);
            TextView leftBtn = (TextView) view.findViewById(R.id.btn_cancel);
            TextView rightBtn = (TextView) view.findViewById(R.id.btn_confirm);
            tipText.setText(tip);
            alertView.setCustomView(view);
            if (!TextUtils.isEmpty(cancel)) {
                leftBtn.setText(cancel);
            }
            if (!TextUtils.isEmpty(confirm)) {
                rightBtn.setText(confirm);
            }
            view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginCallback.onComplete();
                    dismiss();
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    loginCallback.onCancel();
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    tipText = null;
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an editor for a purchase quantity. Minus never goes below 1. Any typed or added value
     * above a positive stock is reset to stock with a toast. Confirm reports the final number as a
     * string, together with pos, through callback.onError. A null or non-positive stock disables
     * the upper cap.
     */
    public void showQuantityDialog(String quantity, Integer stock, int pos, ResultCallback callback) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_num, null);
            EditText num = (EditText) view.findViewById(R.id.tv_num);
            num.setText(quantity);
            alertView.setCustomView(view);
            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String quantity = charSequence.toString();
                    if(!TextUtils.isEmpty(quantity)) {
                        int quan = Integer.parseInt(quantity);
                        LogUtils.log("数量wei:"+quan);
                        // Example: with stock 5 and text "12", the toast shows and the text
                        // becomes "5". That setText fires this watcher again with 5, which passes
                        // the check, so the reset does not repeat.
                        if(stock != null && stock > 0 && quan > stock) {
                            getActivity().showToastAuto("最多只能买"+ String.valueOf(stock) +"件哦！");
                            num.setText(""+ String.valueOf(stock));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            view.findViewById(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantity = num.getText().toString();
                    if(!TextUtils.isEmpty(quantity)) {
                        int quan = Integer.parseInt(quantity);
                        // Example: "1" becomes 0 and is clamped back to 1; "3" becomes 2. Empty
                        // text is left alone.
                        quan--;
                        if(quan < 1) {
                            quan = 1;
                        }
                        num.setText("" + quan);
                    }
                }
            });
            view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantity = num.getText().toString();
                    if(!TextUtils.isEmpty(quantity)) {
                        int quan = Integer.parseInt(quantity);
                        // The add button has no upper bound of its own. Stepping from 5 to 6 with
                        // stock 5 is caught by the text watcher, which puts it back to 5.
                        quan++;
                        if(quan < 1) {
                            quan = 1;
                        }
                        num.setText("" + quan);
                    }
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callback.onStart();
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field makes confirm do nothing and leaves the dialog open.
                    // Otherwise values below 1, such as "0", are reported as "1", and the dialog
                    // closes after the callback.
                    String quantity = num.getText().toString();
                    if(!TextUtils.isEmpty(quantity)) {
                        int quan = 1;
                        if(TextUtils.isEmpty(quantity)) {
                            ToastUtils.show("请输入数量");
                            return;
                        } else {
                            quan = Integer.parseInt(quantity);
                            if(quan < 1) {
                                quan = 1;
                            }
                            callback.onError(quan+"", pos);
                            dismiss();
                        }
                    }
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the order items rejected by an order check. failType picks one of three fail lists and
     * a two-line status label. Each failure is matched against orderEntries by sku uuid and
     * appended to ll_item as a row. An unknown failType adds no rows but still shows the dialog. A
     * null failType makes the string switch throw; the outer catch prints it and the dialog is not
     * shown.
     */
    public void showCheckSaleResult(List<CarInfo> orderEntries, CheckSaleResultDto.DataEntity data, ResultCallback callback) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert, null).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_tip, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rl_content_layout);
            LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ScrollView sv_item = (ScrollView) view.findViewById(R.id.sv_item);
            alertView.setCustomView(view);
            String status = "";
            // The three cases differ only in their label and in which fail list they walk; the
            // matching inside each is the same.
            switch (data.getFailType()) {
                case "FAIL_PRICE":
                    status = "价格\n变动";
                    List<CheckSaleResultDto.DataEntity.Fail> failPriceList = data.getFailPriceList();
                    for (CheckSaleResultDto.DataEntity.Fail fail:failPriceList) {
                        String skuUuid = fail.getSkuUuid();
                        String masterSku = fail.getMasterSku();
                        String promotionType = fail.getPromotionType();
                        for (CarInfo orderEntry : orderEntries) {
                            Integer quantity = orderEntry.getQuantity();
                            String entrySkuUuid = orderEntry.getSkuUuid();
                            final SolrBeanDto orderSku = orderEntry.getProdInfo();
                            // A MASTER failure is a main product. The first entry with the same
                            // sku uuid produces one row with that entry's image, title and
                            // quantity, and the break ends the scan of entries.
                            if ("MASTER".equals(masterSku)) {
                                if (entrySkuUuid.equals(skuUuid)) {
                                    String title = orderSku.getProdTitle();
                                    addItem(status, orderSku.getSkuMasterAppImage(), quantity, title, ll_item);
                                    break;
                                }
                            } else {
                                PromotionsExtDto.DataEntity info = orderEntry.getPromotionInfo();
                                appendPromotionGifts(status, promotionType, skuUuid, quantity, ll_item, info);
                            }
                        }
                    }
                    break;
                case "FAIL_INVENTORYH":
                    status = "库存\n不足";
                    List<CheckSaleResultDto.DataEntity.Fail> failInventoryList = data.getFailInventoryList();
                    for (CheckSaleResultDto.DataEntity.Fail fail:failInventoryList) {
                        String skuUuid = fail.getSkuUuid();
                        String masterSku = fail.getMasterSku();
                        String promotionType = fail.getPromotionType();
                        for (CarInfo orderEntry : orderEntries) {
                            Integer quantity = orderEntry.getQuantity();
                            String entrySkuUuid = orderEntry.getSkuUuid();
                            final SolrBeanDto orderSku = orderEntry.getProdInfo();
                            if ("MASTER".equals(masterSku)) {
                                if (entrySkuUuid.equals(skuUuid)) {
                                    String title = orderSku.getProdTitle();
                                    addItem(status, orderSku.getSkuMasterAppImage(), quantity, title, ll_item);
                                    break;
                                }
                            } else {
                                PromotionsExtDto.DataEntity info = orderEntry.getPromotionInfo();
                                appendPromotionGifts(status, promotionType, skuUuid, quantity, ll_item, info);
                            }
                        }
                    }
                    break;
                case "FAIL_PROMOTION":
                    status = "活动\n失效";
                    List<CheckSaleResultDto.DataEntity.Fail> failPromotionList = data.getFailPromotionList();
                    for (CheckSaleResultDto.DataEntity.Fail fail:failPromotionList) {
                        String skuUuid = fail.getSkuUuid();
                        String masterSku = fail.getMasterSku();
                        String promotionType = fail.getPromotionType();
                        for (CarInfo orderEntry : orderEntries) {
                            Integer quantity = orderEntry.getQuantity();
                            String entrySkuUuid = orderEntry.getSkuUuid();
                            final SolrBeanDto orderSku = orderEntry.getProdInfo();
                            if ("MASTER".equals(masterSku)) {
                                if (entrySkuUuid.equals(skuUuid)) {
                                    String title = orderSku.getProdTitle();
                                    addItem(status, orderSku.getSkuMasterAppImage(), quantity, title, ll_item);
                                    break;
                                }
                            } else {
                                PromotionsExtDto.DataEntity info = orderEntry.getPromotionInfo();
                                appendPromotionGifts(status, promotionType, skuUuid, quantity, ll_item, info);
                            }
                        }
                    }
                    break;
            }
            // With more than three rows, the ScrollView is fixed at 200dp so the list scrolls
            // inside the dialog; three or fewer keep the layout's height. Example: four rows give
            // a 200dp box.
            if(ll_item.getChildCount() > 3) {
                sv_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(200.0F, getActivity())));
            }
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callback.onStart();
                }
            });
            // Confirm reports through onError with an empty message and index 1; cancel reports
            // through onStart. Both close the dialog.
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onError("", 1);
                    dismiss();
                }
            });
            alertView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                }
            });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the rows for one promotion failure inside an entry's promotion info, choosing the list
     * by promotionType. SUIT matches become normal rows carrying the entry's quantity.
     * DISCOUNT_GIVE, GIVE and CUT_GIVE matches become gift rows whose count comes from that give's
     * count map, or 0 when the map is absent. Any other type, or null info, adds nothing.
     */
    private void appendPromotionGifts(String status, String promotionType, String skuUuid, int quantity,
                                      LinearLayout ll_item, PromotionsExtDto.DataEntity info) {
        if (info == null) {
            LogUtils.log("内容为空");
        } else {
            String title = null;
            LogUtils.log("skuUuid1:" + skuUuid + "| promotionType:" + promotionType);
            if ("SUIT".equals(promotionType)) {
                List<PromotionsExtDto.DataEntity.Suit> suitList = info.getSuitList();
                if (suitList != null) {
                    LogUtils.log("suitList:" + suitList.size());
                    for (int i = 0; i < suitList.size(); i++) {
                        PromotionsExtDto.DataEntity.Suit suit = suitList.get(i);
                        List<SolrBeanDto> promotionSkuEntries = suit.getSkuList();
                        if (promotionSkuEntries != null) {
                            for (int j = 0; j < promotionSkuEntries.size(); j++) {
                                SolrBeanDto orderSku = promotionSkuEntries.get(j);
                                String skuId = orderSku.getId();
                                if (skuId.equals(skuUuid)) {
                                    title = orderSku.getProdTitle();
                                    addItem(status, orderSku.getSkuMasterAppImage(), quantity, title, ll_item);
                                    // This break only leaves the current suit's sku list. Later
                                    // suits are still searched, so a sku present in two suits adds
                                    // two rows.
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if ("DISCOUNT_GIVE".equals(promotionType)) {
                List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = info.getDiscountGiveList();
                if (discountGiveList != null) {
                    for (int i = 0; i < discountGiveList.size(); i++) {
                        LogUtils.log("discountGiveList:" + discountGiveList.size());
                        PromotionsExtDto.DataEntity.DiscountGive discount = discountGiveList.get(i);
                        List<SolrBeanDto> promotionSkuEntries = discount.getGiveProdSkuList();
                        if (promotionSkuEntries != null) {
                            LogUtils.log("giveProdSkuList:" + promotionSkuEntries.size());
                            for (int j = 0; j < promotionSkuEntries.size(); j++) {
                                SolrBeanDto orderSku = promotionSkuEntries.get(j);
                                String skuId = orderSku.getId();
                                LogUtils.log("id:" + skuId);
                                if (skuId.equals(skuUuid)) {
                                    title = orderSku.getProdTitle();
                                    int num = 0;
                                    // Example: a giveCountMap holding 2 for this sku id gives a
                                    // row marked X2, whatever quantity the order entry has.
                                    Map<String, Integer> quantityMap = discount.getGiveCountMap();
                                    if (quantityMap != null) {
                                        Integer count = quantityMap.get(skuId);
                                        LogUtils.log("赠送数量：" + count);
                                        num = count;
                                    }
                                    addGiftItem(status, orderSku.getSkuMasterAppImage(), num, title, ll_item);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if ("GIVE".equals(promotionType)) {
                List<PromotionsExtDto.DataEntity.Give> giveList = info.getGiveList();
                if (giveList != null) {
                    LogUtils.log("giveList:" + giveList.size());
                    for (int i = 0; i < giveList.size(); i++) {
                        PromotionsExtDto.DataEntity.Give give = giveList.get(i);
                        List<SolrBeanDto> promotionSkuEntries = give.getGiveProdSkuList();
                        if (promotionSkuEntries != null) {
                            LogUtils.log("giveProdSkuList:" + promotionSkuEntries.size());
                            for (int j = 0; j < promotionSkuEntries.size(); j++) {
                                SolrBeanDto orderSku = promotionSkuEntries.get(j);
                                String skuId = orderSku.getId();
                                LogUtils.log("id:" + skuId);
                                if (skuId.equals(skuUuid)) {
                                    title = orderSku.getProdTitle();
                                    int num = 0;
                                    Map<String, Integer> quantityMap = give.getGiveCountMap();
                                    if (quantityMap != null) {
                                        Integer count = quantityMap.get(skuId);
                                        LogUtils.log("赠送数量：" + count);
                                        num = count;
                                    }
                                    addGiftItem(status, orderSku.getSkuMasterAppImage(), num, title, ll_item);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if ("CUT_GIVE".equals(promotionType)) {
                List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = info.getCutGiveList();
                if (cutGiveList != null) {
                    LogUtils.log("cutGiveList:" + cutGiveList.size());
                    for (int i = 0; i < cutGiveList.size(); i++) {
                        PromotionsExtDto.DataEntity.CutGive cutGive = cutGiveList.get(i);
                        List<SolrBeanDto> promotionSkuEntries = cutGive.getGiveProdSkuList();
                        if (promotionSkuEntries != null) {
                            LogUtils.log("giveProdSkuList:" + promotionSkuEntries.size());
                            for (int j = 0; j < promotionSkuEntries.size(); j++) {
                                SolrBeanDto orderSku = promotionSkuEntries.get(j);
                                String skuId = orderSku.getId();
                                LogUtils.log("id:" + skuId);
                                if (skuId.equals(skuUuid)) {
                                    title = orderSku.getProdTitle();
                                    int num = 0;
                                    Map<String, Integer> quantityMap = cutGive.getGiveCountMap();
                                    if (quantityMap != null) {
                                        Integer count = quantityMap.get(skuId);
                                        LogUtils.log("赠送数量：" + count);
                                        num = count;
                                    }
                                    addGiftItem(status, orderSku.getSkuMasterAppImage(), num, title, ll_item);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a row with the gift flag visible; the quantity is the promotion's give count.
     */
    private void addGiftItem(String status, String imgUrl, int quantity, String title, LinearLayout ll_item) {
        LogUtils.log("添加赠品");
        addOrderItemView(true, status, imgUrl, quantity, title, ll_item);
    }

    /**
     * Appends a row with the gift flag hidden; the quantity is taken from the order entry.
     */
    private void addItem(String status, String imgUrl, int quantity, String title, LinearLayout ll_item) {
        addOrderItemView(false, status, imgUrl, quantity, title, ll_item);
    }

    /**
     * Inflates one row and appends it to ll_item. imgUrl is a path appended to a fixed image host.
     * The quantity is shown as X plus the number, e.g. X3, and the status as its two-line label.
     * The activity's inflater is required, so this runs only while the activity reference is
     * alive.
     */
    private void addOrderItemView(boolean isGift, String status, String imgUrl, int quantity, String title, LinearLayout ll_item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_tip_item, null);
        TextView gift = (TextView)view.findViewById(R.id.tv_flag);
        TextView product = (TextView)view.findViewById(R.id.tv_title);
        TextView tv_num = (TextView)view.findViewById(R.id.tv_num);
        TextView stateTxt = (TextView)view.findViewById(R.id.tv_status);
        SimpleDraweeView img = (SimpleDraweeView)view.findViewById(R.id.iv_item);
        String url = "https://img.shop.example"+imgUrl;
        ImageUtils.loadImage(img, url);
        if(isGift) {
            LogUtils.log("赠品：" + title);
            gift.setVisibility(View.VISIBLE);
        } else {
            LogUtils.log("赠品隐藏：" + title);
            gift.setVisibility(View.GONE);
        }
        tv_num.setText("X" + quantity);
        product.setText(title);
        stateTxt.setText(status);

        ll_item.addView(view);
    }

    /**
     * Subscription of the latest dismissAfter timer. It is cleared on completion only while it
     * still belongs to the timer that is completing.
     */
    io.reactivex.disposables.Disposable disposable;

    /**
     * Dismisses whatever dialog is in the slot delay milliseconds later, on the main thread, and
     * does nothing if none is showing then. Each call starts its own timer without cancelling
     * earlier ones. The dialog closed is the one current when the timer fires, not the one current
     * at the call.
     */
    public void dismissAfter(int delay) {
        io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    private io.reactivex.disposables.Disposable handle;

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if(isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        handle = d;
                        disposable = d;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The identity check keeps an older timer that completes late from
                        // disposing and clearing the subscription of a newer call.
                        if (disposable != null && disposable == handle) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }

    /**
     * Stores only a weak reference; every dialog and share method relies on the activity still
     * being reachable through it.
     */
    public ShareDialogManager(BaseActivity baseActivity) {
        activityRef = new WeakReference<BaseActivity>(baseActivity);
    }

    /**
     * Shows a cancelable sheet where take-photo and choose-from-album share one listener. The
     * listener receives the clicked view, so it can tell the two apart by view id. Those two
     * buttons do not close the sheet; only cancel, or a tap outside, does.
     */
    public void showAvatarPicker(final View.OnClickListener onClickListener) {
        if (alertView != null) {
            alertView.destroy();
            alertView = null;
        }
        alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.ActionSelectPohoto,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_photo, null);
        TextView photo = (TextView) view.findViewById(R.id.btn_take_photo);
        TextView album = (TextView) view.findViewById(R.id.btn_select_photo);
        TextView cancle = (TextView) view.findViewById(R.id.btn_cancel);

        photo.setOnClickListener(onClickListener);
        album.setOnClickListener(onClickListener);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        alertView.setCustomView(view);
        alertView.setCancelable(true);
        alertView.show();
    }
    /**
     * Shows a cancelable sheet whose confirm button runs the given listener without dismissing the
     * sheet; the cancel button only dismisses.
     */
    public void showLogoutConfirm(final View.OnClickListener onClickListener) {
        if (alertView != null) {
            alertView.destroy();
            alertView = null;
        }
        alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.ActionLogoutOrNot,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_logout, null);
        TextView sure = (TextView) view.findViewById(R.id.btn_sure);
        TextView cancle = (TextView) view.findViewById(R.id.btn_cancel);

        sure.setOnClickListener(onClickListener);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        alertView.setCustomView(view);
        alertView.setCancelable(true);
        alertView.show();
    }
    /**
     * Shows a non-cancelable confirmation that formats size into the cancel_order_desc string,
     * using "0" when size is null or empty. Confirm dismisses before calling the listener, so a
     * dialog the listener opens is not the one closed here.
     */
    public void showCancelOrderDialog(String size, final View.OnClickListener confirmListener) {
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.transparentAlert,
                    new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                }
            }).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {

                }
            }).setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cancel_order, null);
            TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            if(TextUtils.isEmpty(size)) {
                size = "0";
            }
            // Example: size "3" fills the string's placeholder with 3; the resource decides the
            // surrounding wording.
            desc.setText(String.format(getActivity().getString(R.string.cancel_order_desc), size));
            TextView sure = (TextView) view.findViewById(R.id.btn_confirm);
            TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
            cancel.setText(getActivity().getResources().getString(R.string.btn_return));
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("确定");
                    dismiss();
                    confirmListener.onClick(v);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            alertView.setCustomView(view);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves exactly like showAvatarPicker: same style, layout and listener wiring.
     */
    public void showPhotoPicker(final View.OnClickListener onClickListener) {
        if (alertView != null) {
            alertView.destroy();
            alertView = null;
        }
        alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.ActionSelectPohoto,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_photo, null);
        TextView photo = (TextView) view.findViewById(R.id.btn_take_photo);
        TextView album = (TextView) view.findViewById(R.id.btn_select_photo);
        TextView cancle = (TextView) view.findViewById(R.id.btn_cancel);

        photo.setOnClickListener(onClickListener);
        album.setOnClickListener(onClickListener);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        alertView.setCustomView(view);
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Stores mode, url and title before anything else, because the button handlers and thumbnail
     * callbacks read them later. It also snapshots the login for the union-id checks. The two
     * WeChat buttons set shareScene to 0 or 1 and start the thumbnail load; the Weibo, copy link,
     * QQ and SMS buttons act at once. Each share button closes the sheet after starting its
     * action.
     */
    public void showShareDialog(int mode, final String imgUrl, String url, String title) {
        shareMode = mode;
        shareUrl = url;
        shareTitle = title;
        try {
            if(alertView != null) {
                alertView.destroy();
                alertView = null;
            }
            loginResponse = MyApplication.getInstance().getLoginResponse();
            alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.ActionShare, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                }
            }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {

                }
            });
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
            TextView wechar = (TextView) view.findViewById(R.id.share_wechar);
            TextView firend = (TextView) view.findViewById(R.id.share_firend);
            TextView weibo = (TextView) view.findViewById(R.id.share_weibo);
            TextView copylink = (TextView) view.findViewById(R.id.share_copylink);
            TextView qq = (TextView) view.findViewById(R.id.share_qq);
            TextView comment = (TextView) view.findViewById(R.id.share_comment);
            View cancle = view.findViewById(R.id.cancel);

            wechar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareScene = 0;
                    // The sheet is dismissed right after the load starts. The actual send happens
                    // later in thumbTarget, after the sheet has closed.
                    loadShareImage(imgUrl);
                    alertView.dismiss();
                }
            });

            firend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scene 1 only reaches WeChat in MODE_WEBPAGE; the mini-program send ignores
                    // shareScene.
                    shareScene = 1;
                    loadShareImage(imgUrl);
                    alertView.dismiss();
                }
            });

            weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToWeibo(imgUrl);
                    alertView.dismiss();
                }
            });

            copylink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyLink();
                    alertView.dismiss();
                }
            });

            qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToQq();
                    alertView.dismiss();
                }
            });

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBySms();
                    alertView.dismiss();
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            alertView.setCustomView(view);
            alertView.setCancelable(true);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares to a WeChat chat without showing the sheet. It sets the mode and the three ids used
     * by the mini-program path, fixes the scene at 0 and loads the thumbnail. shareUrl and
     * shareTitle are left as they are, so a MODE_WEBPAGE call sends whatever an earlier
     * showShareDialog stored.
     */
    public void prepareShare(int mode, String imgUrl, String uuid, String condoUuid, String commId) {
        shareMode = mode;
        houseUuid = uuid;
        this.condoUuid = condoUuid;
        communityId = commId;
        shareScene = 0;
        loadShareImage(imgUrl);
    }

    /**
     * Shows a toast, then asks Picasso for the thumbnail: 200x200 in mini-program modes, 80x80
     * otherwise. Picasso replaces any pending request for the same Target, so a second call before
     * the first finishes leads to one send, not two.
     */
    private void loadShareImage(String imgUrl) {
        try {
            getActivity().showToastAuto(getActivity().getString(R.string.share_wechar));
            if (shareMode == MODE_HOUSE_DETAIL || shareMode == MODE_MINI_PROGRAM) {
                Picasso.with(getActivity()).load(imgUrl).resize(200, 200).into(thumbTarget);
            } else {
                Picasso.with(getActivity()).load(imgUrl).resize(80, 80).into(thumbTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from thumbTarget with shareMode MODE_WEBPAGE, so the mode checks inside hold
     * and fill in url, title and description. Each call creates and registers a fresh API object,
     * stops with a toast when WeChat is not installed, and otherwise sends a webpage card to
     * shareScene. Only resource lookup failures are caught; other exceptions pass out to the
     * Picasso callback.
     */
    private void shareToWechatWebpage(Bitmap bitmap) {
        try {
            LogUtils.log("执行微信分享");
            getActivity().setMode(shareScene);
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                getActivity().showToastAuto(getActivity().getString(R.string.wechar_tip));
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                if (shareMode == MODE_WEBPAGE) {
                    webpageObject.webpageUrl = shareUrl;
                }

                // The message is also kept in wxMessage, but nothing else in this class reads that
                // field.
                wxMessage = new WXMediaMessage(webpageObject);
                if (shareMode == MODE_WEBPAGE) {
                    wxMessage.title = shareTitle;
                    wxMessage.description = getActivity().getString(R.string.share_des);
                }
                wxMessage.setThumbImage(bitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives each request its own transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxMessage;
                req.scene = shareScene;
                wxApi.sendReq(req);
                LogUtils.log("执行微信分享完成");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a mini-program card. MODE_HOUSE_DETAIL opens the details page with uuid, community id
     * and condo uuid; any other mode opens the index page with uuid only. Title and description
     * are fixed texts chosen by mode. Registration, the install check and the exception handling
     * match shareToWechatWebpage.
     */
    private void shareToWechatMiniProgram(Bitmap bitmap) {
        try {
            LogUtils.log("执行微信分享");
            getActivity().setMode(shareScene);
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                getActivity().showToastAuto(getActivity().getString(R.string.wechar_tip));
            } else {
                WXMiniProgramObject mp = new WXMiniProgramObject();
                mp.webpageUrl = "https://www.shop.example";
                mp.userName = "YOUR_MINI_PROGRAM_ID";
                if (shareMode == MODE_HOUSE_DETAIL) {
                    // Example: houseUuid "h1", communityId "c2" and condoUuid "d3" give
                    // pages/details/details?uuid=h1&ucCommunityId=c2&ubCondoUuid=d3. An id that
                    // was never set is written as the text null.
                    mp.path = "pages/details/details?uuid=" + houseUuid + "&ucCommunityId=" + communityId + "&ubCondoUuid=" + condoUuid;
                } else {
                    mp.path = "/pages/x_index/x_index?uuid=" + houseUuid;
                }
                WXMediaMessage msg = new WXMediaMessage(mp);
                if (shareMode == MODE_HOUSE_DETAIL) {
                    msg.title = "这家的房子真不错，你看看";
                    msg.description = "我看上了一间小区电梯房";
                } else {
                    msg.title = "我看上了一间小区电梯房，帮我助力！";
                    msg.description = "我看上了一间小区电梯房，帮我助力！";
                }
                msg.setThumbImage(bitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // The scene is always the chat session here, whatever shareScene holds, so the
                // moments button sends these modes to a chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                wxApi.sendReq(req);
                LogUtils.log("执行微信分享完成");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same union-id check as shareBySms and hands the page's url to the QQ app.
     */
    private void shareToQq() {
        try {
            String unionId = null;
            if (loginResponse != null) {
                unionId = loginResponse.getData().getUnionId();
            }
            // A missing login or an empty union id ends the share with the share-error toast;
            // loginResponse comes only from showShareDialog.
            if (TextUtils.isEmpty(unionId)) {
                getActivity().showToastAuto(getActivity().getString(R.string.share_error));
            } else {
                String qqText = null;
                if (shareMode == MODE_WEBPAGE) {
                    qqText = shareUrl;
                }

                // setPackage limits ACTION_SEND to QQ. When QQ is absent, startActivity throws
                // ActivityNotFoundException, which the catch below answers with a toast. Outside
                // MODE_WEBPAGE the text extra is null.
                Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("text/plain");
                it.setPackage("com.tencent.mobileqq");
                it.putExtra(Intent.EXTRA_TEXT, qqText);
                getActivity().startActivity(it);
            }
        } catch (ActivityNotFoundException e) {
            getActivity().showToastAuto(getActivity().getString(R.string.qq_tip));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the SDK and share handler, shows a toast, then loads a 150x150 thumbnail into
     * weiboThumbTarget, which sends the message. initWeiboSdk must run before the load, because
     * sendWeiboMessage uses the handler it creates.
     */
    private void shareToWeibo(String imgUrl) {
        initWeiboSdk();
        getActivity().showToastAuto(getActivity().getString(R.string.share_tip_weibo));
        Picasso.with(getActivity()).load(imgUrl).resize(150, 150).into(weiboThumbTarget);

    }

    /**
     * install runs on every call with the app key, redirect url and scope list. The handler is
     * created and registered only the first time and reused by later shares.
     */
    private void initWeiboSdk() {
        WbSdk.install(getActivity(), new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "https://www.shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(getActivity());
            weiboShareHandler.registerApp();
        }
    }


    /**
     * Combines the stored title and url, the shared description string and the thumbnail into a
     * webpage object, and hands it to the share handler. The returned object is ignored by both
     * Target callbacks.
     */
    private WebpageObject sendWeiboMessage(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.description = getActivity().getString(R.string.share_des);
        mediaObject.title = shareTitle;
        mediaObject.actionUrl = shareUrl;
        mediaObject.setThumbImage(bitmap);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
        return mediaObject;
    }

    /**
     * Applies the same union-id check as shareBySms, then copies the page url to the clipboard and
     * toasts success. Outside MODE_WEBPAGE the local shareUrl stays null, and that null is what
     * gets copied. Any exception shows the copy-error toast instead.
     */
    private void copyLink() {
        try {
            String unionId = null;
            if (loginResponse != null) {
                unionId = loginResponse.getData().getUnionId();
            }
            if (TextUtils.isEmpty(unionId)) {
                getActivity().showToastAuto(getActivity().getString(R.string.share_error));
            } else {
                String shareUrl = null;
                if (shareMode == MODE_WEBPAGE) {
                    shareUrl = this.shareUrl;
                }

                // This is the android.content ClipboardManager, whose setText stores plain text as
                // the primary clip.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareUrl);

                getActivity().showToastAuto(getActivity().getString(R.string.share_copy_success));
            }
        } catch (Exception e) {
            getActivity().showToastAuto(getActivity().getString(R.string.share_copy_error));
            e.printStackTrace();
        }

    }

    /**
     * Public, but loginResponse is filled only by showShareDialog, so a call before any share
     * sheet only shows the share-error toast. With a union id, it opens the SMS composer with no
     * recipient and, in MODE_WEBPAGE, the url as the body.
     */
    public void shareBySms() {
        try {
            String unionId = null;
            if (loginResponse != null) {
                unionId = loginResponse.getData().getUnionId();
            }
            if (TextUtils.isEmpty(unionId)) {
                getActivity().showToastAuto(getActivity().getString(R.string.share_error));
            } else {
                String smsText = null;
                if (shareMode == MODE_WEBPAGE) {
                    smsText = shareUrl;
                }

                // The bare smsto: uri carries no number, so the user picks the recipient in the
                // messaging app.
                Uri uri = Uri.parse("smsto:");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", smsText);
                getActivity().startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false before any dialog is built and after release has emptied the slot.
     */
    public boolean isShowing() {
        return alertView != null ? alertView.isShowing() : false;
    }

    /**
     * Hides the dialog but keeps it in the slot. Only the next show method or release destroys it,
     * so getAlertView still returns it afterwards.
     */
    public void dismiss() {
        if(alertView != null) {
            alertView.dismiss();
        }
    }

    /**
     * Returns the current dialog in the slot: null before the first show method and after release,
     * and still the hidden dialog after dismiss.
     */
    public AlertView getAlertView() {
        return alertView;
    }

    /**
     * The Picasso requests are cancelled before activityRef is cleared, because the cancel calls
     * need getActivity(). After this, every method that uses the activity fails.
     */
    public void release() {
        // Checking getActivity skips the cancels when the activity has already been collected,
        // since Picasso.with needs a context.
        if (thumbTarget != null && getActivity() != null) {
            Picasso.with(getActivity()).cancelRequest(thumbTarget);
            Picasso.with(getActivity()).cancelRequest(weiboThumbTarget);
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        // The dialog is destroyed after the reference is cleared, so isShowing and getAlertView
        // report no dialog from here on.
        if (alertView != null) {
            alertView.destroy();
            alertView = null;
        }
        // Exceptions from unregisterApp are only printed, so release always completes.
        try {
            if (wxApi != null) {
                wxApi.unregisterApp();
                wxApi = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
