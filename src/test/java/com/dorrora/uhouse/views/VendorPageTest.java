/*
 * Opens CompanyInfoActivity with a vendor id in the "uuid" extra and checks the texts it fills
 * once loading ends. A known vendor shows its introduction, its after-sales text and a fixed text
 * when no management text is given, while an unknown one shows only a placeholder. Each screen is
 * built with Robolectric directly, not started by another screen.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A vendor's page, opened with its orgUuid as the goods detail's vendor row does. */
@Config(qualifiers = "h1600dp")
public class VendorPageTest extends AppTest {

    private CompanyInfoActivity open(String orgUuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("uuid", orgUuid);
        // visible() runs after setup, so the screen's window is shown as well as created.
        return Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().visible().get();
    }

    @Test
    public void vendorPageShowsItsIntroduction() throws Exception {
        CompanyInfoActivity page = open("v-anju");
        TextView intro = (TextView) page.findViewById(R.id.company_info);
        // The introduction arrives after setup returns, so the asserts run only once it is
        // non-empty.
        settle(() -> intro.getText().length() > 0);

        assertEquals("安居家居经营沙发、床具与厨卫电器，提供上门安装。", intro.getText().toString().trim());
        assertEquals("家具整体保修三年，电器按厂家保修。", ((TextView) page.findViewById(R.id.company_after)).getText().toString().trim());
        // no management text given
        assertEquals("暂无管理", ((TextView) page.findViewById(R.id.company_admin)).getText().toString());
    }

    @Test
    public void vendorWithoutIntroductionSaysSo() throws Exception {
        CompanyInfoActivity page = open("v-unknown");
        // Searched across the whole window, because no view id is given for the placeholder text.
        settle(() -> texts(page.getWindow().getDecorView()).contains("厂商很懒，什么都没留下~"));
    }
}
