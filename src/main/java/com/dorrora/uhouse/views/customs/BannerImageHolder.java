/*
 * Supplies banner pages for the ConvenientBanner library. createView inflates one page layout and
 * keeps its SimpleDraweeView in a field, and UpdateUI later loads the given image URL string into
 * that same view at a requested 500 by 250 size. If inflation throws, the error is printed and
 * null is returned.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.utils.ImageUtils;

public class BannerImageHolder implements Holder<String> {
    private View rootView;
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        rootView = null;
        try {
            rootView = View.inflate(context, R.layout.fragment_home_child_index_pager_item, null);
            imageView = (SimpleDraweeView) rootView.findViewById(R.id.iv_title_pic);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtils.loadImage(imageView, data,500,250);
    }
}
