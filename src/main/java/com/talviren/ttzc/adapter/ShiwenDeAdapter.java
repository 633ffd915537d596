/*
 * Lists scored names, joining the surname and name fields with no separator and colouring the
 * score by a fixed threshold.
 */
package com.talviren.ttzc.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ShiwenDetailBean;

import java.util.List;

public class ShiwenDeAdapter extends BaseQuickAdapter<ShiwenDetailBean.DataBean.ListBean,BaseViewHolder> {
    public ShiwenDeAdapter(int layoutResId, @Nullable List<ShiwenDetailBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiwenDetailBean.DataBean.ListBean item) {
        bindShiwenDetailItem(helper,item);
    }

    protected void bindShiwenDetailItem(BaseViewHolder helper, ShiwenDetailBean.DataBean.ListBean item) {
        TextView tv_score = helper.getView(R.id.tv_item_shiwende_score);
        // The threshold is 90, so a score of 89 takes #ff93d8b0 and 90 or above takes #ffe85561.
        // The colour is set on every bind so a recycled row never keeps the previous row's colour.
        if (item.getScore()<90){
            tv_score.setTextColor(Color.parseColor("#ff93d8b0"));
        }else{
            tv_score.setTextColor(Color.parseColor("#ffe85561"));
        }
        // Appending "" turns the score into its string form for the text view.
        helper.setText(R.id.tv_item_shiwende_name,item.getSurname()+item.getName())
                .setText(R.id.tv_item_shiwende_score,item.getScore()+"");
    }
}
