/*
 * Shows one page built from two images. newInstance stores two drawable resource IDs in the
 * fragment arguments, and onCreateView reads them back into two image views. Only the page whose
 * main image is bootpage_three keeps its goto_main text, which posts a LandingPageEvent when
 * tapped; every other page hides that text.
 */
package com.dorrora.uhouse.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.LandingPageEvent;

public class SlidePageFragment extends Fragment {
    private static final String PIC_URL = "slidepagefragment.picurl";
    private static final String FLAG_PIC_URL = "slidepagefragment.flag_pic_url";

    public static SlidePageFragment newInstance(@NonNull int picResId, @NonNull int flagResId){
        // Arguments survive the fragment being recreated by the system, unlike constructor
        // parameters.
        Bundle bundle = new Bundle();
        bundle.putInt(PIC_URL,picResId);
        bundle.putInt(FLAG_PIC_URL,flagResId);
        SlidePageFragment slidePageFragment = new SlidePageFragment();
        slidePageFragment.setArguments(bundle);
        return slidePageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slide_page,container,false);
        ImageView pic = (ImageView) rootView.findViewById(R.id.pic);
        ImageView picflag = (ImageView) rootView.findViewById(R.id.picflag);
        TextView goto_main = (TextView) rootView.findViewById(R.id.goto_main);
        Bundle bundle = getArguments();
        // Without arguments no image is set, and goto_main stays visible with no click listener.
        if(bundle != null){
            int picId = bundle.getInt(PIC_URL);
            int flagPicId = bundle.getInt(FLAG_PIC_URL);
            pic.setImageResource(picId);
            picflag.setImageResource(flagPicId);

            // A missing key reads back as 0, which never equals a real resource ID, so the page
            // takes the else branch.
            if(picId==R.mipmap.bootpage_three){
                goto_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusHelper.post(new LandingPageEvent());
                    }
                });
            }else {
                goto_main.setVisibility(View.GONE);
            }
        }

        return rootView;
    }
}
