package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 二级页面（商城、订单、地址等）的标题栏。It is the same bar as TemplateTitle, with the same
 * setters and the same XML attributes (app:titleText, app:moreText, app:moreImg).
 */
public class TemplateTitleNext extends TemplateTitle {

    public TemplateTitleNext(Context context) {
        super(context);
    }

    public TemplateTitleNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateTitleNext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
