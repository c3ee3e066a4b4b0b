/*
 * Shows a full-screen, swipeable set of three intro pages, each pairing a picture with a caption
 * image, and a circle indicator that follows the pager. onCreate fills a SlidePagerAdapter from
 * the two resource arrays, attaches it to the pager, and writes true to SettingInfo's first-login
 * cache entry. A page listener keeps currentPage current so onBackPressed can tell when the last
 * page is showing. enterApp then opens the city list or the main screen, depending on whether a
 * location is saved.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SlidePagerAdapter;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.views.customs.landpage.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class LandingPageActivity extends BaseActivity {

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    /**
     * Counts calls to enterApp. Only the call made while the count is 0 launches a screen, so
     * later calls just increment it and do nothing else.
     */
    private int jumpCount = 0;

    private int currentPage;
    /**
     * Passed to the adapter as two lists in the same order, so index i of pageImages goes with
     * index i of pageTexts. Both arrays need the same length.
     */
    private int[] pageImages = {R.mipmap.bootpage_one, R.mipmap.bootpage_two, R.mipmap.bootpage_three};
    private int[] pageTexts = {R.mipmap.bootpage_one_writtenwords, R.mipmap.bootpage_two_writtenwords, R.mipmap.bootpage_three_writtenwords};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landingpage);
        ButterKnife.bind(this);
        // Hides the status bar so the intro images fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // With three pages, keeping one offscreen page on each side means all three stay loaded
        // while the middle page is shown.
        pager.setOffscreenPageLimit(1);
        SlidePagerAdapter adapter = new SlidePagerAdapter(getSupportFragmentManager());
        if (getIntent() != null) {
            List<Integer> pageImagesList = new ArrayList<>();
            List<Integer> pageTextsList = new ArrayList<>();
            // The adapter takes List<Integer>, so the int arrays are copied element by element
            // into boxed lists.
            for (int i = 0; i < pageImages.length; i++) {
                pageImagesList.add(pageImages[i]);
            }
            for (int i = 0; i < pageTexts.length; i++) {
                pageTextsList.add(pageTexts[i]);
            }
            adapter.setPageIds(pageImagesList);
            adapter.setPageTags(pageTextsList);

            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override

                public void onPageSelected(int position) {
                    // Page indexes start at 0, so the third and last page reports 2 here.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            circleIndicator.setViewPager(pager);
            SettingInfo.getInstance().writeIsFirstLoginToCache(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does something only on the last page. On pages 0 and 1 the press is consumed
        // without calling super, so the activity stays open.
        if (currentPage == 2) {
            enterApp();
        }
    }

    /**
     * 进入app：
     * 未设置城市时进入城市列表，否则进入主界面
     */
    public void enterApp() {
        if (jumpCount == 0) {
            Intent intent;
            // A null or empty saved location sends the user to choose a city first.
            if (TextUtils.isEmpty(SettingInfo.getInstance().getLocal(this))) {
                intent = new Intent(this,CityListActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            launchIntent(intent);
            // Finishing removes the intro from the back stack, so Back on the next screen does not
            // return here.
            finish();
        }
        jumpCount++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
