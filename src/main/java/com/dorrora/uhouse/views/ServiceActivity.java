/*
 * Lets the user book a cleaning or a maintenance request. Two labels act as a toggle that sets
 * serviceType, a date picker fills the time label, and the confirm button checks title, time and
 * content before sending them through netServer.service. Views are bound in onCreate, so every
 * handler relies on that having run. The date picker reads and writes the shared year, month and
 * day fields, so reopening it starts at the last picked date. Server replies and errors both end
 * in showResult, which shows a HUD status and clears the form only on success.
 */
package com.dorrora.uhouse.views;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.UhouseService;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ServiceActivity extends BaseActivity {

    @BindView(R.id.cleaning)
    TextView cleaning;
    @BindView(R.id.info_content)
    EditText info_content;
    @BindView(R.id.info_time)
    TextView info_time;
    @BindView(R.id.maintenance)
    TextView maintenance;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    @BindView(R.id.info_title)
    EditText info_title;
    @BindView(R.id.tip)
    TextView tip;

    /**
     * 1 after cleaning(), 2 after maintenance(); it starts at 1, so a submit without tapping
     * either label sends 1.
     */
    int serviceType = 1;

    /**
     * Created lazily by the first request or result and then reused; onDestroy dismisses it.
     */
    private SVProgressHUD progressHud;

    private int year;
    /**
     * Zero-based, as Calendar and DatePickerDialog use it, so the first month is 0; the listener
     * adds 1 only when formatting.
     */
    private int month;
    private int day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // Binding must come before ttHead is used on the next line, or the field is still null.
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceActivity.this.finish();
            }
        });
        //获取日历上的年、月、日

        Calendar calendar = Calendar.getInstance();
        // Seeds the picker with today so that the first dialog opens on the current date.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @OnClick(R.id.cleaning)
    void cleaning() {
        tip.setText("您有什么需要打扫或清理的？");
        // The selected option turns btn_blue and the other turns colorTextG2, so the colours
        // always mirror serviceType.
        cleaning.setTextColor(getResources().getColor(R.color.btn_blue));
        maintenance.setTextColor(getResources().getColor(R.color.colorTextG2));
        serviceType = 1;
    }

    @OnClick(R.id.maintenance)
    void maintenance() {
        tip.setText("您有什么需要维修或更换的？");
        maintenance.setTextColor(getResources().getColor(R.color.btn_blue));
        cleaning.setTextColor(getResources().getColor(R.color.colorTextG2));
        serviceType = 2;
    }

    @OnClick(R.id.info_time)
    void info_time() {
        // Opens at the stored year, month and day, which dateSetListener updates after each pick.
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                dateSetListener,
                year, month, day);

        dialog.show();
    }

    @OnClick(R.id.btn_sure)
    void btn_sure() {
        // Checks run in order and return at the first failure with one toast, so the user sees one
        // problem at a time.
        String title = info_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToastAuto("请输入标题");
            return;
        }
        // length() counts UTF-16 chars, so 25 Chinese characters pass and 26 are rejected.
        if (title.length() > 25) {
            showToastAuto("标题太长了");
            return;
        }
        String time = info_time.getText().toString();
        // The placeholder is the label's text before any pick and again after a successful submit,
        // so it counts as no time chosen.
        if (TextUtils.isEmpty(time) || "选择时间".equals(time)) {
            showToastAuto("请选择时间");
            return;
        }
        String content = info_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastAuto("请输入内容");
            return;
        }
        // A content of 250 chars is accepted; 251 is rejected.
        if (content.length() > 250) {
            showToastAuto("内容最多输入250个字符");
            return;
        }

        // formatter reads the label in the device's zone at midnight, and gmtFormat writes that
        // instant in GMT; in a UTC+8 zone midnight of the picked day is sent as 16:00 of the day
        // before, ending in "T16:00:00.000+0000".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        // If parsing fails, the current moment stays in timeDate and is sent instead of the picked
        // day.
        Date timeDate = new Date();
        try {
            timeDate = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtils.d("日期:" + gmtFormat.format(timeDate));
        submitService(title, gmtFormat.format(timeDate), content);
    }

    void submitService(String title, String time, String note) {
        UhouseService param = new UhouseService();
        param.setNote(note);
        param.setServiceType(serviceType);
        param.setTime(time);
        param.setTitle(title);

        // onBefore shows the HUD before the request, and both onSuccess and onError end in
        // showResult, which replaces that status.
        netServer.service(param, new BaseCallBackListener() {

            // Used alone, or as the prefix of the server's message.
            String failMsg = "提交失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(ServiceActivity.this);
                }
                progressHud.showWithStatus("提交中");
            }

            @Override
            public void onSuccess(Object obj) {
                // The reply object is turned into JSON and read back as BaseUhouseModel so that
                // its code and msg can be checked; the parent receives the JSON string, not obj.
                String data = JsonUtils.toJson(obj);
                LogUtils.i("添加成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BaseUhouseModel baseUhouseModel = JsonUtils.fromJson(data, BaseUhouseModel.class);
                if (baseUhouseModel != null) {
                    // Code 0 means success; any other code shows failMsg, a colon and the server
                    // msg, and a reply that does not parse shows failMsg alone.
                    if (baseUhouseModel.getCode() == 0) {
                        ServiceActivity.this.showResult(true, "预约成功");
                    } else {
                        showResult(false, failMsg + "：" + baseUhouseModel.getMsg());
                    }
                } else {
                    showResult(false, failMsg);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                LogUtils.e(throwable.getMessage());
                // The form is left as typed, so the user can resend after a failure.
                showResult(false, failMsg);
            }
        });
    }

    public void showResult(boolean success, String msg) {
        // Covers a result that arrives before onBefore has created the HUD.
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        if (success) {
            if (progressHud != null) {
                progressHud.showSuccessWithStatus(msg);
            }
            // Reset happens only on success; the time label goes back to the placeholder, so the
            // next submit needs a new pick.
            info_title.setText("");
            info_content.setText("");
            info_time.setText("选择时间");
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressHud != null) {
            // Removes the HUD at once when the activity is destroyed.
            progressHud.dismissImmediately();
        }
    }

    // 获取Date选择器的监听消息
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
            // Stored so that the next dialog opens on this date.
            year = pickedYear;
            month = pickedMonth;
            day = pickedDay;
            String monthPad;
            String dayPad;
            // Pads month+1 and day to two digits to match formatter's yyyy-MM-dd: month index 1
            // and day 7 give "-02-07", month index 10 and day 15 give "-11-15".
            if (month + 1 < 10) {
                if (day < 10) {
                    monthPad = "0";
                    dayPad = "0";
                    info_time.setText(new StringBuffer().append(year).append("-").append(monthPad).append(month + 1).append("-").append(dayPad).append(day));
                } else {
                    monthPad = "0";
                    dayPad = "";
                    info_time.setText(new StringBuffer().append(year).append("-").append(monthPad).append(month + 1).append("-").append(dayPad).append(day));
                }
            } else {
                if (day < 10) {
                    monthPad = "";
                    dayPad = "0";
                    info_time.setText(new StringBuffer().append(year).append("-").append(monthPad).append(month + 1).append("-").append(dayPad).append(day));
                } else {
                    monthPad = "";
                    dayPad = "";
                    info_time.setText(new StringBuffer().append(year).append("-").append(monthPad).append(month + 1).append("-").append(dayPad).append(day));
                }
            }
        }
    };
}
