/*
 * Shows one entry per row, with an icon picked by the sex field, the title and the count framed by
 * fixed Chinese text.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.JinxuanBean;

import java.util.List;

public class JinxuanAdapter extends BaseQuickAdapter<JinxuanBean.DataBean,BaseViewHolder> {
    public JinxuanAdapter(int layoutResId, @Nullable List<JinxuanBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JinxuanBean.DataBean item) {
        bindJinxuanItem(helper,item);
    }

    protected void bindJinxuanItem(BaseViewHolder helper, JinxuanBean.DataBean item) {

        ImageView iv = helper.getView(R.id.iv_item_jinxuan);
        // Only the exact string "1" shows jxhm_nan, and any other value shows jxhm_nv. A null sex
        // throws NullPointerException.
        if (item.getSex().equals("1")){
            iv.setBackgroundResource(R.drawable.jxhm_nan);
        }else{
            iv.setBackgroundResource(R.drawable.jxhm_nv);
        }
        helper.setText(R.id.tv_item_jinxuan_title,item.getTitle());
        // A number of 12, for example, is shown as "数量：12个".
        helper.setText(R.id.tv_item_jinxuan_num,"数量："+item.getNumber()+"个");
    }
}
