/*
 * Lists child organizations with one highlighted entry. Each row's title colour comes from the
 * item's sel flag, and the image URL is imageBaseUrl plus the item's picture path. selectItem
 * moves the flag to one position and redraws the whole list.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrganizationChildBean;
import com.dorrora.uhouse.utils.ImageUtils;

import java.util.List;

public class HomeChildTitleFragmentAdapter extends BaseQuickAdapter<OrganizationChildBean.DataEntity.ListEntity, BaseViewHolder> {

    private String imageBaseUrl;

    public HomeChildTitleFragmentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationChildBean.DataEntity.ListEntity item) {
        bindOrganization(helper, item);
    }

    protected void bindOrganization(BaseViewHolder helper, OrganizationChildBean.DataEntity.ListEntity item) {
        if (item != null) {

            Context context = helper.getView(R.id.tv_title).getContext();
            // Both colours are set explicitly, because a reused holder would otherwise keep the
            // highlight from another item.
            if (item.isSel()) {
                helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.btn_blue));
            } else {
                helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.main_text_color));
            }

            helper.setText(R.id.tv_title, item.getPname());
            // The prefix comes from setImageBaseUrl and is joined to the path with no separator.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getPicturepath());
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }


    /**
     * 取消其他选中项，选中指定位置并刷新列表
     *
     * @param position
     */
    public void selectItem(int position) {
        // Clears every set flag before setting the new one, so at most one item is selected after
        // the call. The position must be inside the data list or get throws.
        List<OrganizationChildBean.DataEntity.ListEntity> data = getData();
        if (data != null) {
            for (OrganizationChildBean.DataEntity.ListEntity item : data) {
                if (item.isSel()) {
                    item.setSel(false);
                }
            }
            OrganizationChildBean.DataEntity.ListEntity itemNow = data.get(position);
            itemNow.setSel(true);
            // A full refresh is used because both the old and the new selected rows need rebinding
            // and only the new position is known.
            notifyDataSetChanged();
        }
    }
}
