/*
 * Lists search results one per row, showing the title, the category wrapped in square brackets and
 * the author after a "作者：" label.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.GuwenSearchBean;

import java.util.List;

public class GuwenSearchAdapter extends BaseQuickAdapter<GuwenSearchBean.DataBean,BaseViewHolder> {
    public GuwenSearchAdapter(int layoutResId, @Nullable List<GuwenSearchBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuwenSearchBean.DataBean item) {
        bindGuwenSearchItem(helper,item);
    }

    protected void bindGuwenSearchItem(BaseViewHolder helper, GuwenSearchBean.DataBean item) {

        helper.setText(R.id.tv_item_guwensearch_title,item.getTitle());
        // Category and author are concatenated into larger strings, so a null value there appears
        // as the text "null".
        helper.setText(R.id.tv_item_guwensearch_cate,"["+item.getCategory_name()+"]");
        helper.setText(R.id.tv_item_guwensearch_name,"作者："+item.getAuthor());

    }
}
