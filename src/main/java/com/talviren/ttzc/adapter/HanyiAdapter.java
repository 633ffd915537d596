/*
 * Fills one row per analysed entry with six text fields taken straight from the item, with no
 * formatting or checks.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.NameJiexiBean;

import java.util.List;

public class HanyiAdapter extends BaseQuickAdapter<NameJiexiBean.DataBean.AnalyzeBean,BaseViewHolder> {
    public HanyiAdapter(int layoutResId, @Nullable List<NameJiexiBean.DataBean.AnalyzeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameJiexiBean.DataBean.AnalyzeBean item) {
        bindHanyiItem(helper,item);
    }

    protected void bindHanyiItem(BaseViewHolder helper, NameJiexiBean.DataBean.AnalyzeBean item) {
        // setText returns the same holder, which lets all six calls chain in one statement. The
        // getters map in order to the name, py, fanti, wuxing, bihua and hanyi views.
        helper.setText(R.id.tv_item_hanyi_name,item.getChinese())
                .setText(R.id.tv_item_hanyi_py,item.getPhoneticize())
                .setText(R.id.tv_item_hanyi_fanti,item.getComplex())
                .setText(R.id.tv_item_hanyi_wuxing,item.getFive_element())
                .setText(R.id.tv_item_hanyi_bihua,item.getStroke())
                .setText(R.id.tv_item_hanyi_hanyi,item.getMean());
    }
}
