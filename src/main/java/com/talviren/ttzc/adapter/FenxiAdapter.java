/*
 * Binds a five-part name analysis in which the row position, not the item, decides the icon, the
 * heading labels and a fixed explanatory paragraph. The item supplies only the title line and a
 * four-line analysis. The data list therefore has to arrive in the same order as the five position
 * branches below.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.NameJiexiBean;

import java.util.List;

public class FenxiAdapter extends BaseQuickAdapter<NameJiexiBean.DataBean.GridBean,BaseViewHolder> {
    public FenxiAdapter(int layoutResId, @Nullable List<NameJiexiBean.DataBean.GridBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameJiexiBean.DataBean.GridBean item) {
        bindFenxiItem(helper,item);
    }

    protected void bindFenxiItem(BaseViewHolder helper, NameJiexiBean.DataBean.GridBean item) {
        ImageView iv = helper.getView(R.id.iv_itemfenxi_ge);
        TextView tv_hanyi = helper.getView(R.id.tv_itemfenxi_hanyi);
        TextView tv_hanyiContent = helper.getView(R.id.tv_itemfenxi_hanyicontent);
        TextView tv_fenxi = helper.getView(R.id.tv_itemfenxi_fenxi);

        // Positions 0 to 4 map in turn to 天格, 人格, 地格, 外格 and 总格. A sixth or later row matches no
        // branch and gets no icon or heading text from this method.
        if (helper.getAdapterPosition()==0){
            iv.setBackgroundResource(R.drawable.jty_tg);
            tv_hanyi.setText("天格含义");
            tv_hanyiContent.setText("又称先格，是祖先留下来的，对人生影响不大。代表双亲、长上、事业、名誉；单独代表其本人之气质，女性依附丈夫生活，又有代表丈夫吉凶之暗灵作用，代表童少年运。");
            tv_fenxi.setText("天格分析");

        }else if (helper.getAdapterPosition()==1){
            iv.setBackgroundResource(R.drawable.jty_rg);
            tv_hanyi.setText("人格含义");
            tv_hanyiContent.setText("又称主格，是姓名的中心点，主管人一生命运。代表其人形性、自我意识、人生观念；如命理之命主，为姓名吉凶之主动力，单独代表其人之性格，代表主运。");
            tv_fenxi.setText("人格分析");
        }else if (helper.getAdapterPosition()==2){
            iv.setBackgroundResource(R.drawable.jty_dg);
            tv_hanyi.setText("地格含义");
            tv_hanyiContent.setText("又称前运，是前半生的命运，会影响中年以前。代表其人下辈、子女、妻妾、根基；单独代表其人之根基，代表前运。");
            tv_fenxi.setText("地格分析");
        }else if (helper.getAdapterPosition()==3){
            iv.setBackgroundResource(R.drawable.jty_wg);
            tv_hanyi.setText("外格含义");
            tv_hanyiContent.setText("又称灵运，主管命运之灵力、社交能力和智慧。代表外界、平辈、朋友、兄弟、姊妹之人际关系，代表副运。（按：包含疾厄、奴仆、夫妻之意。）");
            tv_fenxi.setText("外格分析");
        }else if (helper.getAdapterPosition()==4){
            iv.setBackgroundResource(R.drawable.jty_zg);
            tv_hanyi.setText("总格含义");
            tv_hanyiContent.setText("又称后运，是后半生的命运，影响中年到老年。代表其人之一生，总纳天地人三格之意义，但对于其人性格、职业、运命富于变化之中早年运缺乏明显的暗灵作用，但于其人成为一定之性向类型之后，即发生灵导吉凶作用，代表其人后运。");
            tv_fenxi.setText("总格分析");

        }

        helper.setText(R.id.tv_itemfenxi_ji,item.getTitle());
        // Each of the four fields goes on its own line after a Chinese label, and a newline
        // follows even the last one. For example, work "W", home "H", health "X" and mean "M" give
        // "基业：W\n家庭：H\n健康：X\n含义：M\n".
        helper.setText(R.id.tv_itemfenxi_fenxicontent,"基业："+item.getWork()+"\n"
                +"家庭："+item.getHome()+"\n"
                +"健康："+item.getHealth()+"\n"
                +"含义："+item.getMean()+"\n");

    }
}
