/*
 * Full-screen image viewer that pages through a list of image URLs passed in the launching intent,
 * starting at a given index. Each page is a PhotoView filled by Glide. The pager adapter creates
 * and removes pages on demand, and the circle indicator follows the pager. Tapping an image or the
 * pager closes the screen.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.landpage.CircleIndicator;

import java.util.ArrayList;

public class GoodsImgActivity extends BaseActivity {
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    private ViewPager viewPager;

    /**
     * Read from the imgs extra. getCount and instantiateItem both index into it, so it must stay
     * the same list while the pager is shown.
     */
    private ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_img);
        ButterKnife.bind(this);
        final Intent intent = getIntent();

        imageUrls = (ArrayList<String>) intent.getSerializableExtra("imgs");
        // Falls back to the first image when no position extra is given.
        int position = intent.getIntExtra("position",0);

        viewPager = (ViewPager) findViewById(R.id.pager);

        // Converts 15 density-independent pixels to pixels; on a density-2.0 screen this gives a
        // 30-pixel gap between pages.
        int margin = (int) (getResources().getDisplayMetrics().density * 15);
        viewPager.setPageMargin(margin);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, since instantiateItem returns the PhotoView
                // it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(GoodsImgActivity.this);
                photoView.enable();

                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                Glide.with(GoodsImgActivity.this)
                        .load(imageUrls.get(position))
                        .fitCenter()
                        .into(photoView);

                // 设置到ViewPager的ContentView
                container.addView(photoView);
                // Each page gets its own close listener because the image view receives the tap.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view matches the addView in instantiateItem, so only the pages the
                // pager keeps alive stay attached.
                container.removeView((View) object);
            }
        });

        // The current item is set after the adapter so the index refers to the loaded list, and
        // the indicator is attached afterwards so it starts on that page.
        viewPager.setCurrentItem(position);
        circleIndicator.setViewPager(viewPager);

        // 点击关闭页面
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
