/*
 * Shows one English-name entry per row, with an icon chosen by the sex field and the English and
 * Chinese names on one line separated by two spaces.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.EnBean;

import java.util.List;

public class EnAdapter extends BaseQuickAdapter<EnBean.DataBean.ValueBean,BaseViewHolder> {
    public EnAdapter(int layoutResId, @Nullable List<EnBean.DataBean.ValueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnBean.DataBean.ValueBean item) {
        bindEnItem(helper,item);
    }

    protected void bindEnItem(BaseViewHolder helper, EnBean.DataBean.ValueBean item) {

        TextView name = helper.getView(R.id.tv_item_en);
        ImageView iv = helper.getView(R.id.iv_item_en);
        // Only the exact string "1" selects ywxm_nan, and every other value selects ywxm_nv. A
        // null sex throws NullPointerException.
        if (item.getSex().equals("1")){
            iv.setBackgroundResource(R.drawable.ywxm_nan);
        }else{
            iv.setBackgroundResource(R.drawable.ywxm_nv);
        }
        helper.setText(R.id.tv_item_en,item.getEnglish_name()+"  "+item.getChinese_name());
    }
}
