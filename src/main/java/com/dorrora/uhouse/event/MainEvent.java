/*
 * Event that switches the section shown by MainActivity, with the type choosing whether
 * classLinear, cart or home runs.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.MainActivity;

public class MainEvent extends UiEvent {
    public double latitude;
    public double longitude;

    public final static int TYPE_CLASSIFY = 1;//跳转到分类

    /**
     * The constants are declared out of order: 1 classify, 2 cart, 3 me, 4 home. A new constant
     * must avoid all four values.
     */
    public final static int TYPE_HOME = 4;

    public final static int TYPE_CART = 2;
    public final static int TYPE_ME = 3;

    /**
     * Defaults to 0, which matches none of the constants.
     */
    private int type = 0;
    public String tag;


    public MainEvent(int type) {
        this.type = type;
    }

    public MainEvent(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }


    @Override
    public void onActivity(Context activity) {
        // Only TYPE_CLASSIFY, TYPE_CART and TYPE_HOME act. TYPE_ME, tag, latitude and longitude
        // are not used here.
        if(type==TYPE_CLASSIFY&&activity instanceof MainActivity){
            ((MainActivity)activity).classLinear();
        }
        // Separate ifs rather than else-if. Because type equals at most one constant, only one
        // MainActivity method runs per call.
        if(type==TYPE_CART&&activity instanceof MainActivity){
            ((MainActivity)activity).cart();
        }
        if(type==TYPE_HOME&&activity instanceof MainActivity){
            ((MainActivity)activity).home();
        }
    }
}
