/*
 * Stand-in for the MagicIndicator library, which no registry here serves: only the members this
 * app calls. Titles come from the adapter; the selected title is coloured and underlined and
 * follows the ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /**
     * Marks the title view of the selected page.
     */
    void onPageSelected(View title);
}
