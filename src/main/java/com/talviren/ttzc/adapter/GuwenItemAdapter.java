/*
 * Binds one grid cell of sub-entries, choosing its background drawable from the string id and
 * showing the entry name.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.GuwenBean;

import java.util.List;

public class GuwenItemAdapter extends BaseQuickAdapter<GuwenBean.DataBean.ListBean,BaseViewHolder> {
    public GuwenItemAdapter(int layoutResId, @Nullable List<GuwenBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuwenBean.DataBean.ListBean item) {
        bindGuwenSubItem(helper,item);
    }

    protected void bindGuwenSubItem(BaseViewHolder helper, GuwenBean.DataBean.ListBean item) {
        TextView tv = helper.getView(R.id.tv_item_itemguwen);
        // Ids are compared as exact strings. "4" through "8" select gwxm_scdw, "9" through "15"
        // select gwxm_rjdw, and any other id, such as "16" or "04", selects gwxm_djdw. A null id
        // throws NullPointerException.
        if (item.getId().equals("4")||item.getId().equals("5")||item.getId().equals("6")||
                item.getId().equals("7")||item.getId().equals("8")){
            tv.setBackgroundResource(R.drawable.gwxm_scdw);
        }else if (item.getId().equals("4")||item.getId().equals("9")||
                item.getId().equals("10")||item.getId().equals("11")||item.getId().equals("12")||
                item.getId().equals("13")||item.getId().equals("14")||item.getId().equals("15")){
            tv.setBackgroundResource(R.drawable.gwxm_rjdw);
        }else{
            tv.setBackgroundResource(R.drawable.gwxm_djdw);
        }
        helper.setText(R.id.tv_item_itemguwen,item.getName());
    }
}
