/*
 * Edits the specified-logistics text: on creation the current value is fetched into info_title,
 * and the confirm button validates the text and posts it back. Both requests parse the reply JSON
 * and treat the string code "200" as success. Save outcomes appear as toasts, while a failed fetch
 * is only logged and leaves the field empty.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.GetOrgSpecifyTheLogistics;
import com.dorrora.uhouse.model.ReportedInfoBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class LogisticsActivity extends BaseActivity {

  @BindView(R.id.tt_head) TemplateTitleNext ttHead;
  @BindView(R.id.info_title) EditText info_title;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logistics);
    ButterKnife.bind(this);
    ttHead.setReturnListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    initData();
  }

  void initData() {
    fetchLogisticsInfo();
  }

  @OnClick(R.id.btn_sure) void btn_sure() {
    String logistics = info_title.getText().toString();
    // Empty input is rejected first, then anything over 250 characters, so a 250-character entry
    // is sent but 251 is not.
    if (TextUtils.isEmpty(logistics)) {
      showToastAuto("请输入内容");
    } else if (logistics.length() > 250) {
      showToastAuto("最多输入250个字符");
    } else {
      updateLogistics(logistics);
    }
  }

  void updateLogistics(String specifyTheLogistics) {
    Map<String, Object> map = new HashMap<>();
    map.put("specifyTheLogistics", specifyTheLogistics);
    netServer.updateOrgSpecifyTheLogistics(map, new BaseCallBackListener() {

      String failMessage = "添加失败";

      @Override public void onSuccess(Object t) {
        String data = JsonUtils.toJson(t);
        LogUtils.info("添加成功 onSuccess ,data = \n" + data);
        super.onSuccess(data);

        BaseModel result = JsonUtils.fromJson(data, BaseModel.class);
        if (result != null) {
          // The code is compared as a string, so a numeric or missing code counts as failure.
          if ("200".equals(result.getCode())) {
            showSaveResult(true, null);
          } else {
            // The server message follows the failure prefix, e.g. message M gives "添加失败：M".
            showSaveResult(false, failMessage + "：" + result.getMessage());
          }
        } else {
          showSaveResult(false, failMessage);
        }
      }

      @Override public void onError(@NonNull Throwable e) {
        LogUtils.error(e.getMessage());
        showSaveResult(false, failMessage);
      }
    });
  }

  void fetchLogisticsInfo() {
    netServer.getOrgSpecifyTheLogistics(new BaseCallBackListener() {

      String failMessage = "添加失败";

      @Override public void onSuccess(Object t) {
        String data = JsonUtils.toJson(t);
        LogUtils.info("添加成功 onSuccess ,data = \n" + data);
        super.onSuccess(data);

        GetOrgSpecifyTheLogistics result =
            JsonUtils.fromJson(data, GetOrgSpecifyTheLogistics.class);
        if (result != null) {
          if ("200".equals(result.getCode())) {
            GetOrgSpecifyTheLogistics.DataEntity logisticsData = result.getData();
            // Only a "200" reply with data fills the field; any other reply leaves it as it was,
            // and a null value becomes an empty string.
            if (logisticsData != null) {
              String logistics = logisticsData.getValue();
              info_title.setText(logistics != null ? logistics : "");
            }
          }
        }
      }

      // Fetch errors are only logged; the user sees no toast and can still type a new value.
      @Override public void onError(@NonNull Throwable e) {
        LogUtils.error(e.getMessage());
      }
    });
  }

  /**
   * A null message is fine on success, since the fixed success text is shown instead.
   */
  private void showSaveResult(boolean success, String message) {
    if (success) {
      showToastAuto("添加成功");
    } else {
      showToastAuto(message);
    }
  }

  public void updateReportedInfo(boolean success, ReportedInfoBean.DataEntity user) {

  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
