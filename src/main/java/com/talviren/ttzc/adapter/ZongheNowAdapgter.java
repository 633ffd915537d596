/*
 * Binds one score row of a list: the full name is the surname joined directly to the given name,
 * and the score is shown as text in one of two colors chosen by a cut-off at 90.
 */
package com.talviren.ttzc.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ZongheNowBean;

import java.util.List;

public class ZongheNowAdapgter extends BaseQuickAdapter<ZongheNowBean.DataBean, BaseViewHolder> {

    public ZongheNowAdapgter(int layoutResId, @Nullable List<ZongheNowBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZongheNowBean.DataBean item) { bindItem(helper, item); }

    protected void bindItem(BaseViewHolder helper, ZongheNowBean.DataBean item) {
        TextView scoreView = helper.getView(R.id.tv_item_zonghenow_score);
        // Scores below 90 take the first color, and 90 and above take the second, so 89 and 90 get
        // different colors.
        if (item.getScore() < 90) {
            scoreView.setTextColor(Color.parseColor("#ff93d8b0"));
        } else {
            scoreView.setTextColor(Color.parseColor("#ffe85561"));
        }
        helper.setText(R.id.tv_item_zonghenow_name, item.getSurname() + item.getName()).setText(R.id.tv_item_zonghenow_score, item.getScore() + "");
    }
}
