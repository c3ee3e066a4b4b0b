/*
 * Collects a viewing appointment for one bedroom and submits it to the server. The bedroom id
 * arrives in the launching intent. The date field opens a picker seeded from today or from the
 * last chosen date, and the picked date is written back as zero-padded year-month-day text. The
 * confirm button validates the inputs in a fixed order, reformats the date and hands everything to
 * saveBooking, whose network callback shows a progress HUD and reports through showResult. The HUD
 * is created lazily, shared between the callback and showResult, and dismissed when the activity
 * is destroyed.
 */
package com.dorrora.uhouse.views;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.SaveBookings;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BookingActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.book_name)
    EditText book_name;
    @BindView(R.id.book_phone)
    EditText book_phone;
    @BindView(R.id.book_note)
    EditText book_note;
    @BindView(R.id.book_date)
    TextView book_date;
    @BindView(R.id.male_rb)
    RadioButton mMaleRb;
    @BindView(R.id.famale_rb)
    RadioButton mFamaleRb;
    /**
     * Bedroom id from the intent extra; -1 means the extra was absent, and saveBooking then
     * refuses to send.
     */
    private Long bedroomUuid;
    /**
     * Last date shown in or chosen from the picker, with month zero-based as Calendar and
     * DatePicker use it, so the dialog reopens at the previous choice.
     */
    private int year, month, day;
    /**
     * Created on first use by either the request callback or showResult, then reused by both.
     */
    private SVProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings);
        ButterKnife.bind(this);
        bedroomUuid = getIntent().getLongExtra("bedRoomUuid", -1L);
        // Seeds the picker with today's date until the user picks one.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.book_date)
    void book_date() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener,
                year,// 传入年份
                month,// 传入月份
                day// 传入天数
        );
        datePickerDialog.show();// 显示DatePickerDialog组件
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {  // 日期监听器
        // The parameters shadow the activity fields, hence the qualified names. The pick is stored
        // back into those fields and formatted with month+1 and two-digit padding, so month 2 and
        // day 5 give 03 and 05, matching the yyyy-MM-dd pattern that btn_sure parses.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            BookingActivity.this.year = year;
            BookingActivity.this.month = month;
            day = dayOfMonth;
            // 每当月份发生变化时，更新TextView上显示的日期
            StringBuffer sb;
            // The four branches cover whether month and day each need a leading zero; months 10-12
            // and days 10-31 are appended as they are.
            if (BookingActivity.this.month + 1 < 10) {
                if (day < 10) {
                    sb = new StringBuffer().append(BookingActivity.this.year).append("-").append("0")
                            .append(BookingActivity.this.month + 1).append("-")
                            .append("0").append(day);
                } else {
                    sb = new StringBuffer().append(BookingActivity.this.year).append("-").append("0")
                            .append(BookingActivity.this.month + 1).append("-")
                            .append(day);
                }
            } else {
                if (day < 10) {
                    sb = new StringBuffer().append(BookingActivity.this.year).append("-").append(BookingActivity.this.month + 1).append("-")
                            .append("0").append(day);
                } else {
                    sb = new StringBuffer().append(BookingActivity.this.year).append("-").append(BookingActivity.this.month + 1).append("-")
                            .append(day);
                }
            }
            book_date.setText(sb.toString());
        }
    };

    @OnClick(R.id.btn_sure)
    void btn_sure() {
        // Each check that fails shows a toast and returns, so only the first problem is reported:
        // name present and at most 10 characters, a sex chosen, phone present and exactly 11
        // characters, note at most 250 characters, and a date chosen.
        String username = book_name.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToastAuto("");
            return;
        }
        if (username.length() > 10) {
            showToastAuto("");
            return;
        }
        // 0 means neither button is checked. Male gives 1 and female gives 2, and if both were
        // checked female wins because it is tested last.
        int sex = 0;
        if (mMaleRb.isChecked()) {
            sex = 1;
        }
        if (mFamaleRb.isChecked()) {
            sex = 2;
        }
        if (sex == 0) {
            showToastAuto("");
            return;
        }
        String mobile = book_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastAuto("请输入手机号");
            return;
        }
        // EditText.length() counts the characters of its text, so this requires exactly 11
        // characters.
        if (book_phone.length() != 11) {
            showToastAuto("");
            return;
        }
        String note = book_note.getText().toString();
        if (!TextUtils.isEmpty(note) && note.length() > 250) {
            showToastAuto("内容最多输入250个字符");
            return;
        }
        String dateText = book_date.getText().toString();
        if (TextUtils.isEmpty(dateText) || "".equals(dateText)) {
            showToastAuto("");
        } else {
            // The picker text is parsed back into a Date at local midnight, then formatted by a
            // second formatter set to another time zone, and that result is what is sent as
            // seeTime.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat seeTimeFormat = new SimpleDateFormat("");
            seeTimeFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
            // If parsing fails the stack trace is printed and bookDate keeps the current moment,
            // so the request still goes out.
            Date bookDate = new Date();
            try {
                bookDate = dateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String seeTime = seeTimeFormat.format(bookDate);
            LogUtils.d("" + seeTime);
            saveBooking(username, sex, mobile, seeTime, note);
        }
    }

    void saveBooking(String name, Integer sex, String phone, String seeTime, String note) {
        // Without a bedroom id no request is made and the form is left unchanged.
        if (bedroomUuid == -1L) {
            showToastAuto("没有房源信息");
            return;
        }
        SaveBookings request = new SaveBookings();
        request.setBedroomUuid(bedroomUuid);
        request.setName(name);
        request.setSex(sex);
        request.setSeeTime(seeTime);
        request.setPhone(phone);
        request.setNote(note);
        netServer.saveBookings(request, new BaseCallBackListener() {

            // Prefix for failure messages. It is prepended to the server message on a nonzero
            // code, and used alone when the response cannot be parsed or the request errors.
            String fallbackMsg = "";

            @Override
            public void onBefore(Disposable disposable) {
                super.onBefore(disposable);
                // Shows the busy HUD before the request starts; showResult later reuses the same
                // instance to show success or error in place of this status.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(BookingActivity.this);
                }
                progressHud.showWithStatus("");
            }

            @Override
            public void onSuccess(Object data) {
                // The response object is turned into JSON and parsed back as BaseUhouseModel, so
                // only its code and msg are read. Code 0 counts as success; any other code shows
                // the server message.
                String json = JsonUtils.toJson(data);
                LogUtils.i("添加成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseUhouseModel model = JsonUtils.fromJson(json, BaseUhouseModel.class);
                if (model != null) {
                    if (model.getCode() == 0) {
                        showResult(true, "");// 预约成功
                    } else {
                        showResult(false, fallbackMsg + model.getMsg());
                    }
                } else {
                    showResult(false, fallbackMsg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showResult(false, fallbackMsg);
            }
        });
    }

    /**
     * On success the three text fields and the date label are cleared so the next booking starts
     * empty. The sex buttons and the stored picker date are left as they were.
     */
    public void showResult(boolean success, String msg) {
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        if (success) {
            if (progressHud != null)
                progressHud.showSuccess(msg);
            book_name.setText("");
            book_phone.setText("");
            book_note.setText("");
            book_date.setText("");
        } else {
            if (progressHud != null)
                progressHud.showError(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any HUD still showing when the screen closes.
        if (progressHud != null) progressHud.dismiss();
    }
}
