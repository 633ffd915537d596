/*
 * Shows one category per row, with an icon picked by row position, the category name and a
 * three-column grid of its sub-entries in a nested GuwenItemAdapter. Tapping a grid cell opens
 * GuwenSearchActivity with the search word, the whole outer list and the tapped entry's name and
 * id.
 */
package com.talviren.ttzc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.GuwenSearchActivity;
import com.talviren.ttzc.bean.GuwenBean;

import java.io.Serializable;
import java.util.List;

public class GuwenAdapter extends BaseQuickAdapter<GuwenBean.DataBean,BaseViewHolder> {
    public GuwenAdapter(int layoutResId, @Nullable List<GuwenBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuwenBean.DataBean item) {
        bindGuwenItem(helper,item);
    }

    protected void bindGuwenItem(BaseViewHolder helper, GuwenBean.DataBean item) {

        ImageView iv = helper.getView(R.id.iv_itemguwen);
        RecyclerView recyclerView = helper.getView(R.id.rcl_itemguwen);

        // Only positions 0, 1 and 2 get an icon here, and later rows leave the image background
        // unchanged.
        if (helper.getAdapterPosition()==0){
            iv.setBackgroundResource(R.drawable.gwxm_scgf);
        }else if (helper.getAdapterPosition()==1){
            iv.setBackgroundResource(R.drawable.gwxm_rjjd);
        }else if (helper.getAdapterPosition()==2){
            iv.setBackgroundResource(R.drawable.gwxm_djfj);
        }
        helper.setText(R.id.tv_itemguwen,item.getName());

        List<GuwenBean.DataBean.ListBean> list = item.getList();
        // A new nested adapter, grid manager and click listener are made on every bind, so a
        // recycled row shows and reacts to the current item's list.
        GuwenItemAdapter itemAdapter = new GuwenItemAdapter(R.layout.irem_itemguwen,list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // mData is this outer adapter's list, not the nested one, and the tap does nothing
                // while it is null or empty.
                if (mData!=null && mData.size()>0){
                    // The context must be an Activity, because the search word is read from the
                    // "name" extra of its starting intent; otherwise this cast throws
                    // ClassCastException.
                    Activity activity = (Activity)mContext;
                    Intent intent = new Intent(mContext,GuwenSearchActivity.class);
                    intent.putExtra("key_word",activity.getIntent().getStringExtra("name"));
                    // The runtime list type must implement Serializable, or this cast throws
                    // ClassCastException.
                    intent.putExtra("list", (Serializable) mData);
                    // position indexes the nested adapter's data, so the title and id come from
                    // the tapped grid cell.
                    intent.putExtra("title", itemAdapter.getData().get(position).getName());
                    intent.putExtra("id",itemAdapter.getData().get(position).getId());
                    mContext.startActivity(intent);
                }

            }
        });

    }
}
