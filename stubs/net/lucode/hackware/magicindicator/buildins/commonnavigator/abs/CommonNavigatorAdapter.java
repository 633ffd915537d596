/*
 * Stand-in for the MagicIndicator library, which no registry here serves: only the members this
 * app calls. Titles come from the adapter; the selected title is coloured and underlined and
 * follows the ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
