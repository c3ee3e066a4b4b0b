/*
 * Opens LogisticsActivity directly and checks three things: it first shows the note already
 * stored, an empty note is refused with the 请输入内容 toast, and a saved note is stored for USER in
 * server.orders and is read again when the screen reopens.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;

import com.dorrora.uhouse.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The vendor's logistics note (LogisticsActivity, which only the manifest starts). */
public class VendorLogisticsNoteTest extends OrderScreenTest {

    @Test
    public void theNoteIsReadAndSaved() throws Exception {
        LogisticsActivity note = start(LogisticsActivity.class, intent(LogisticsActivity.class));
        settle(() -> !text(note, R.id.info_title).isEmpty());
        assertEquals("请使用顺丰速运发货，运费到付", text(note, R.id.info_title));

        // Clearing the field makes btn_sure reach the empty-text check.
        type(note, R.id.info_title, "");
        click(note, R.id.btn_sure);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        type(note, R.id.info_title, "德邦物流，大件送货上门");
        click(note, R.id.btn_sure);
        settle(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("德邦物流，大件送货上门", server.orders.logisticsNote(USER));

        // read again when the screen opens next
        LogisticsActivity again = start(LogisticsActivity.class, intent(LogisticsActivity.class));
        settle(() -> "德邦物流，大件送货上门".equals(text(again, R.id.info_title)));
    }
}
