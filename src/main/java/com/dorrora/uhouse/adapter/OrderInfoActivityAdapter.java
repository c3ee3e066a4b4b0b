/*
 * Binds an order's detail list with section headers. BaseSectionQuickAdapter sends header entries
 * to convertHead and product entries to convert, and each of these hands off to a bind method
 * here. Product rows read the ListProductSkuDetailsDtoEntity wrapped in the section and show its
 * name, its price per unit, its quantity and an image built from imageBaseUrl. Both kinds of row
 * register child views so that their clicks reach the adapter's item-child listener.
 */
package com.dorrora.uhouse.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.ListProductSkuDetailsDtoEntity;
import com.dorrora.uhouse.model.OrderInfoMySection;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OrderInfoActivityAdapter extends BaseSectionQuickAdapter<OrderInfoMySection, BaseViewHolder> {

    private String imageBaseUrl;
    //1、创建出DecimalFormat的对象，随后再调用该对象的format方法，其参数为需要格式化的那个double类型的数据
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public OrderInfoActivityAdapter(int layoutResId, int sectionHeadResId, List<OrderInfoMySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoMySection item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OrderInfoMySection item) {
        bindHeader(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, OrderInfoMySection item) {
        if (item != null) {
            // The product payload sits in the section's t field. Header entries go to bindHeader
            // instead, which reads only header.
            ListProductSkuDetailsDtoEntity data = item.t;
            helper.setText(R.id.tv_title, data.getProductSkuName());
            // The price arrives in hundredths. Casting to double before dividing keeps the
            // fraction, so 1999 becomes 19.99, and the pattern prints 5 as "0.05" because of its
            // leading 0.
            double priceStr = (double) data.getPrice() / 100;
            helper.setText(R.id.tv_price, "¥" + priceFormat.format(priceStr) + "/" + data.getUnitcode());
            helper.setText(R.id.tv_num, "x" + data.getQuantity());
            String url = imageBaseUrl + data.getProductSkuImg();
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), url);
            helper.addOnClickListener(R.id.iv_default_btn);
        }
    }

    protected void bindHeader(BaseViewHolder helper, OrderInfoMySection item) {
        helper.setText(R.id.tv_title, item.header);
        helper.addOnClickListener(R.id.my_header);
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
