/*
 * Covers three tenant-service rows of the me tab: service requests, feedback and customer service.
 * Before each test the user is logged in and MainActivity is opened at the me tab. Each row's
 * started intent is then turned into a live activity with open(). Sent forms are checked on the
 * server's tenancy records for the user. The tests also wait for the forms to clear, since that
 * happens only after the send.
 */
package com.dorrora.uhouse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.BannerWebActivity;
import com.dorrora.uhouse.views.CustomerActivity;
import com.dorrora.uhouse.views.FeedbackActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.ServiceActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** R1 service requests, R2 feedback and R3 customer service, from the "我的" tab's rows. */
public class TenantServicesTest extends MeTabTest {
    /**
     * Replaced before each test by openMeTabLoggedIn, so no test sees another's activity.
     */
    private MainActivity main;

    @Before
    public void openMeTabLoggedIn() {
        loginAs(USER);
        main = openMeTab();
    }

    /**
     * The tap is repeated inside the settle condition, because a tap made before the server's
     * number or chat link has arrived starts nothing. The first tap that starts an activity ends
     * the loop. peek leaves that intent in place, so getNextStartedActivity can return it.
     */
    private static Intent tapUntilStarted(Activity activity, int viewId) throws Exception {
        settle(() -> {
            click(activity.findViewById(viewId));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aServiceRequestNeedsATitleAndAGoodOneIsStored() throws Exception {
        click(main.findViewById(R.id.my_reseve_tv));
        ServiceActivity service = open(ServiceActivity.class, started(main, ServiceActivity.class));
        EditText title = service.findViewById(R.id.info_title);
        EditText content = service.findViewById(R.id.info_content);
        TextView time = service.findViewById(R.id.info_time);

        content.setText("厨房下水道堵了，请周六上午来疏通");
        // Content alone is refused, because the title is checked before any service type or time
        // is chosen.
        click(service.findViewById(R.id.btn_sure));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        title.setText("疏通下水道");
        // The maintenance option is what gives the serviceType of 2 asserted below.
        click(service.findViewById(R.id.maintenance));
        click(time);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months are zero-based, so month 6 shows as 07 in the time field.
        picker.updateDate(2024, 6, 6);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024-07-06", text(time));
        click(service.findViewById(R.id.btn_sure));

        // The request is sent asynchronously, so the test waits until the server holds one for the
        // user before reading it.
        settle(() -> !server.tenancy.services(USER).isEmpty());
        Map<String, Object> stored = server.tenancy.services(USER).get(0);
        assertEquals("疏通下水道", stored.get("title"));
        assertEquals(2, stored.get("serviceType"));
        assertEquals("厨房下水道堵了，请周六上午来疏通", stored.get("note"));
        // On success the form resets: the time goes back to its prompt, the title is emptied and a
        // dialog confirms the booking.
        settle(() -> text(time).equals("选择时间"));
        assertEquals("", text(title));
        assertTrue(texts(latestDialog()).contains("预约成功"));
    }

    @Test
    public void feedbackIsStoredAndTheFormCleared() throws Exception {
        click(main.findViewById(R.id.my_proposal_tv));
        FeedbackActivity feedback = open(FeedbackActivity.class, started(main, FeedbackActivity.class));
        EditText title = feedback.findViewById(R.id.info_title);
        EditText content = feedback.findViewById(R.id.info_content);

        title.setText("大门门锁坏了");
        content.setText("单元门的门锁打不开，请尽快维修");
        click(feedback.findViewById(R.id.btn_sure));

        // Feedback is stored under its own list, separate from the service requests, with the text
        // in content rather than note.
        settle(() -> !server.tenancy.feedbacks(USER).isEmpty());
        List<Map<String, Object>> stored = server.tenancy.feedbacks(USER);
        assertEquals("大门门锁坏了", stored.get(0).get("title"));
        assertEquals("单元门的门锁打不开，请尽快维修", stored.get(0).get("content"));
        settle(() -> text(title).isEmpty() && text(content).isEmpty());
    }

    @Test
    public void customerServiceDialsTheServerNumberAndOpensItsChatPage() throws Exception {
        click(main.findViewById(R.id.my_customer));
        CustomerActivity customer = open(CustomerActivity.class, started(main, CustomerActivity.class));

        // until the server's answers arrive, a tap only says there is no number / no chat link
        Intent dial = tapUntilStarted(customer, R.id.cv_tel);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getSchemeSpecificPart drops the scheme of the dial URI, leaving the number as the server
        // gave it.
        assertEquals("400-000-0000", dial.getData().getSchemeSpecificPart());

        Intent chat = tapUntilStarted(customer, R.id.cv_online);
        assertEquals(BannerWebActivity.class.getName(), chat.getComponent().getClassName());
        // The chat URL ends with the user's id as visitorId, so it depends on the login done
        // before each test.
        assertEquals("https://im.rental-api.example/chat/window?visitorId=" + USER, chat.getStringExtra("url"));
    }
}
