/*
 * Shows one key-value pair per row, with the key as the title and the value as the body text, and
 * no formatting.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.XSQYBean;

import java.util.List;

public class XSQYAdapter extends BaseQuickAdapter<XSQYBean.DataBean,BaseViewHolder> {
    public XSQYAdapter(int layoutResId, @Nullable List<XSQYBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XSQYBean.DataBean item) {
        bindXsqyItem(helper,item);
    }

    protected void bindXsqyItem(BaseViewHolder helper, XSQYBean.DataBean item) {

        // Both texts are set in one chained statement because setText returns the same holder.
        helper.setText(R.id.tv_itemxsqy_title,item.getKey()).setText(R.id.tv_itemxsqy_text,item.getValue());
    }
}
