/*
 * Has no type: it calls enterApp whenever it is handed a LandingPageActivity and ignores any other
 * context.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.LandingPageActivity;

public class LandingPageEvent extends UiEvent {


    @Override
    public void onActivity(Context activity) {
        if (activity instanceof LandingPageActivity) {
            ((LandingPageActivity) activity).enterApp();
        }
    }
}
