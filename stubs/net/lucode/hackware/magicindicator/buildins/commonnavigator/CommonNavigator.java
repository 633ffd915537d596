/*
 * Stand-in for the MagicIndicator library, which no registry here serves: only the members this
 * app calls. Titles come from the adapter; the selected title is coloured and underlined and
 * follows the ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of the adapter's title views with its indicator drawn over them.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleRow;
    private boolean adjustMode;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * In adjust mode the titles share the width equally instead of taking their own widths.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleRow.removeAllViews();
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleRow.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            ((IPagerTitleView) titleRow.getChildAt(i)).onSelected(i == position);
        }
        if (indicator != null && position < titleRow.getChildCount()) {
            indicator.onPageSelected(titleRow.getChildAt(position));
        }
    }
}
