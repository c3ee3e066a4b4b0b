package com.dorrora.uhouse.house;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.HaggleListActivity;
import com.dorrora.uhouse.views.HouseInfoActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Haggling a room's rent from its detail screen; the haggles list of the "我的" tab. */
public class HaggleTest extends HouseTest {

    @Test
    public void aHaggleForTheChosenPayTypeIsStoredSharedAsAMiniProgramCardAndListed() throws Exception {
        loginAs(USER);
        HouseInfoActivity house = openHouse(1001, 2001, 3001);

        click(house.findViewById(R.id.btn_haggle));
        Dialog picker = latestDialog();
        // subList(1, 7) skips the picker's first text and takes three pairs of texts, one pay type
        // and its amount in each pair.
        assertEquals(Arrays.asList("月付2600.0元", "(可砍200元)", "季付2522.0元", "(可砍220元)", "年付2392.0元", "(可砍300元)"),
                texts(picker).subList(1, 7));
        tapRow((RecyclerView) picker.findViewById(R.id.rl_content_layout), 1); // 季付

        SendMessageToWX.Req card = sharedCard(0);
        Map<String, Object> haggle = server.lettings.haggles(USER).get(0);
        // Amounts are stored in hundredths: 2522.0 × 100 = 252200, and 220 × 100 = 22000. Row 1 is
        // stored as payType "2".
        assertEquals(Arrays.asList(1001L, "2", 252200L, 22000L),
                Arrays.asList(haggle.get("bedroomUuid"), haggle.get("payType"), haggle.get("price"), haggle.get("quotaPrice")));
        WXMiniProgramObject program = (WXMiniProgramObject) card.message.mediaObject;
        // The card's path carries the uuid the server gave the haggle, which links the shared card
        // to this record.
        assertEquals("/pages/x_index/x_index?uuid=" + haggle.get("uuid"), program.path);
        assertEquals("我看上了一间小区电梯房，帮我助力！", card.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, card.scene);

        HaggleListActivity list = start(HaggleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HaggleListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rl_content_layout);
        waitFor(() -> adapter(list.getWindow().getDecorView(), R.id.rl_content_layout).getData().size() == 1);
        layOut(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The 220.0 shown is the stored quotaPrice of 22000 divided by 100.
        assertEquals("已砍0.0元，还差220.0元", texts(row).get(0));
        click(row.findViewById(R.id.haggle_btn)); // shares the card again
        // sharedCard(1) is the second card sent; it points to the same haggle as the first.
        assertEquals(program.path, ((WXMiniProgramObject) sharedCard(1).message.mediaObject).path);

        tapRow(rows, 0);
        assertEquals(1001L, next(HouseInfoActivity.class).getLongExtra("uuid", 0));
    }
}
