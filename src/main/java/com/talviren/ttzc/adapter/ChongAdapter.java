/*
 * Shows same-name statistics one row per entry, each with a title, a summary text and a nested
 * list. The first row turns its title into a one-sentence count built from the name and the
 * number. Every other row gives its content list to a ChongItemAdapter in a nested RecyclerView.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ChongBean;

import java.util.List;

public class ChongAdapter extends BaseQuickAdapter<ChongBean.DataBean.ListBean,BaseViewHolder> {


    public ChongAdapter(int layoutResId, @Nullable List<ChongBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChongBean.DataBean.ListBean item) {
        bindChongList(helper,item);
    }

    protected void bindChongList(BaseViewHolder helper, ChongBean.DataBean.ListBean item) {

        TextView tv_text = helper.getView(R.id.tv_item_chong_text);
        RecyclerView recyclerView = helper.getView(R.id.rcl_item_chong);
        String title = item.getTitle();

        // Cutting the fixed phrases around the name leaves only the name, so a title
        // "全国跟ABC同名的有多少人？" yields "ABC". A title without those phrases passes through unchanged.
        String result = title.replace("全国跟", "")
                .replace("同名的有多少人？","");

        helper.setText(R.id.tv_item_chong_title,item.getTitle());

        if (helper.getAdapterPosition()==0){
            // Each branch sets both visibilities because rows are recycled, so a view first bound
            // at position 0 must not keep its text showing later.
            tv_text.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_text.setText("通过全国14亿公民身份信息系统查询，全国叫"+result+"的有"+item.getNumber()+"人");
        }else {
            tv_text.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ChongItemAdapter itemAdapter = new ChongItemAdapter(R.layout.item_itemchong, item.getContent());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(itemAdapter);
        }

    }
}
