/*
 * Builds each page on demand in an anonymous PagerAdapter: instantiateItem makes a zoomable
 * PhotoDraweeView, points a Fresco controller at a data URI formed from the list entry and adds
 * the view to the pager, while destroyItem removes that same view. Once Fresco sets the final
 * image, the view is given the real image size so zooming fits the picture. The CircleIndicator is
 * attached after the adapter and the starting page are set, and both a photo tap and a pager click
 * finish the activity.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.MultiTouchViewPager;
import com.dorrora.uhouse.views.customs.landpage.CircleIndicator;

import java.util.ArrayList;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Full-screen pager over the images passed in the intent as "imgs". It opens at "position", and a
 * tap on a photo closes it.
 */
public class LogisticsImgActivity extends BaseActivity {

  private MultiTouchViewPager viewPager;
  private ArrayList<String> imageUrls;
  @BindView(R.id.indicator) CircleIndicator circleIndicator;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logistics_img);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    // The extra is read as a raw ArrayList, so its entries must be strings for imageUrls.get to
    // work.
    imageUrls = (ArrayList) intent.getSerializableExtra("imgs");
    // With no position extra the pager opens at the first image.
    int position = intent.getIntExtra("position", 0);
    viewPager = (MultiTouchViewPager) findViewById(R.id.pager);
    // 15 dp turned into pixels, e.g. density 2.0 gives a 30 px gap between pages.
    viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));

    viewPager.setAdapter(new PagerAdapter() {
      @Override public int getCount() {
        return imageUrls.size();
      }

      @Override public boolean isViewFromObject(View view, Object object) {
        // The identity test works because instantiateItem returns the page view itself as its key.
        return view == object;
      }

      @Override public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoDraweeView photoView = new PhotoDraweeView(LogisticsImgActivity.this);

        // 图片以 base64 数据传入
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Each entry is appended after a fixed prefix to form a data URI.
        controllerBuilder.setUri(Uri.parse("data:mime/type;base64," + imageUrls.get(position)));
        controllerBuilder.setOldController(photoView.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
          @Override
          public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (imageInfo != null) {
              // Passes the decoded width and height so zoom and fit use the image's real
              // proportions.
              photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
          }
        });
        photoView.setController(controllerBuilder.build());
        photoView.setOnViewTapListener(new OnViewTapListener() {
          @Override public void onViewTap(View view, float x, float y) {
            finish();
          }
        });
        // A failed add is only printed; the view is still returned as the page key.
        try {
          container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return photoView;
      }

      @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
    viewPager.setCurrentItem(position);
    circleIndicator.setViewPager(viewPager);
    viewPager.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }
}
