/*
 * Shows a drop-down of tags built from a key-to-label map; tapping a tag asks SnappedListActivity
 * to reload its list for that tag's key and then closes the popup. The map is turned into
 * SnappedBrandKey items once, so after a non-empty map has been loaded, later setBrandKeys calls
 * do nothing. Showing and dismissing the popup also switch the activity's panel between visible
 * and gone. initPopup must run before showDropDown or setBrandKeys.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SnappedBrandKey;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.SnappedListActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SnappedBrandPopup {
    protected PopupWindow popupWindow;
    private View popupView;
    private TagFlowLayout tagLayout;
    protected SnappedListActivity activity;
    private int width;
    private int height;
    private List<SnappedBrandKey> brandKeys;

    public SnappedBrandPopup(SnappedListActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    /**
     * 初始化弹窗
     */
    public void initPopup() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popup_snapped_brand_list, null);
            // The height is 30% of the passed height, so 2000 gives 600; the window is created
            // once and reused.
            popupWindow = new PopupWindow(popupView, width, (int) (height * 0.3), true);

        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        tagLayout = (TagFlowLayout) popupView.findViewById(R.id.id_flowlayout);
        // At most one tag can be selected at a time.
        tagLayout.setMaxSelectCount(1);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the panel however the popup was closed.
                activity.setPanelVisibility(View.GONE);
            }
        });
    }

    /**
     * 展开品牌过滤弹窗
     */
    public void showDropDown(View view) {
        popupWindow.showAsDropDown(view, 0, 0);
        this.activity.setPanelVisibility(View.VISIBLE);
    }


    public void setBrandKeys(Map<String, String> brands) {

        // The list is built only on a call that finds brandKeys null. Tags follow the map's
        // iteration order, each showing its value and keeping its key for loading.
        if (brandKeys == null) {
            LogUtils.log("设置值：" + brands.size());
            Iterator<Map.Entry<String, String>> keys = brands.entrySet().iterator();
            while (keys.hasNext()) {
                Map.Entry<String, String> item = keys.next();
                String key = item.getKey();
                String value = item.getValue();
                LogUtils.log("数据：" + key + "----" + value);
                SnappedBrandKey brandKey = new SnappedBrandKey();
                brandKey.setKey(key);
                brandKey.setValue(value);
                // The list is created lazily, so an empty map leaves brandKeys null.
                if (brandKeys == null) {
                    brandKeys = new ArrayList<>();
                }
                brandKeys.add(brandKey);
            }

            // Each tag is a TextView inflated from item_snapped_list_key, with the entry's value
            // as its text.
            tagLayout.setAdapter(new TagAdapter<SnappedBrandKey>(brandKeys) {
                @Override
                public View getView(FlowLayout parent, int position, SnappedBrandKey org) {
                    TextView btn = (TextView) activity.getLayoutInflater()
                            .inflate(R.layout.item_snapped_list_key, tagLayout, false);
                    btn.setText(org.getValue());
                    return btn;
                }
            });


            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    // The tapped position indexes brandKeys in the same order the adapter was
                    // given. Any exception is printed, and true is still returned.
                    try {
                        LogUtils.log("内容：" + brandKeys.get(position).getValue());
                        String key = brandKeys.get(position).getKey();

                        activity.loadSnappedList(true, key);

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
            });
        }

    }

}
