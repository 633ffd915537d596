/*
 * Draws one horizontal percentage bar per content entry. The entry value, an integer percentage,
 * sets the bar width as that share of two thirds of the screen, and the key picks the bar and
 * number colours.
 */
package com.talviren.ttzc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ChongBean;

import java.util.List;

public class ChongItemAdapter extends BaseQuickAdapter<ChongBean.DataBean.ListBean.ContentBean,BaseViewHolder>{
    public ChongItemAdapter(int layoutResId, @Nullable List<ChongBean.DataBean.ListBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChongBean.DataBean.ListBean.ContentBean item) {
        bindChongContent(helper,item);
    }

    protected void bindChongContent(BaseViewHolder helper, ChongBean.DataBean.ListBean.ContentBean item) {
        ImageView iv = helper.getView(R.id.iv_itemitemchong);
        TextView tv_num = helper.getView(R.id.tv_itemitemchong_num);
        // The value must be a plain integer string, since anything else makes parseInt throw
        // NumberFormatException and the row is left unbound.
        int value = Integer.parseInt(item.getValue());
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Multiplying before dividing keeps integer precision. On a 1080-pixel-wide screen the
        // base is 720, so a value of 25 gives 25*720/100 = 180 pixels, and 100 fills all 720.
        lp.width = value*getPartialScreenWidth()/100;
        iv.setLayoutParams(lp);

        helper.setText(R.id.tv_itemitemchong,item.getKey()+":");
        helper.setText(R.id.tv_itemitemchong_num,item.getValue()+"%");

        // The keys "男性" and "女性" each get their own colour pair, and any other key falls back to a
        // third pair.
        if (item.getKey().equals("男性")){
            iv.setBackgroundColor(Color.parseColor("#c1ddf3"));
            tv_num.setTextColor(Color.parseColor("#3e73b8"));
        }else if (item.getKey().equals("女性")){
            iv.setBackgroundColor(Color.parseColor("#fed3d7"));
            tv_num.setTextColor(Color.parseColor("#e74956"));
        }else{
            iv.setBackgroundColor(Color.parseColor("#fef1e6"));
            tv_num.setTextColor(Color.parseColor("#f29948"));
        }

    }

    /**
     * Reads the default display width in pixels on every call and returns two thirds of it,
     * rounded down by integer division.
     */
    public int getPartialScreenWidth() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        return (widthPixels * 2) / 3;
    }
}
