/*
 * Checks MainActivity's bottom tab bar and its fragments under Robolectric, with Jobs.useServer
 * run before each test. The first test clicks the tabs from 3 down to 0 and, after each click,
 * requires that only that tab's fragment is visible. The second test opens tab 1, recreates the
 * activity, and then checks three things: the fragment manager still holds just one home and one
 * English-name fragment, home is the one showing, and the home form still answers clicks.
 */
package com.talviren.ttzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.ttzc.Jobs;
import com.talviren.ttzc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.useServer();
    }

    @Test
    public void startsOnTabZeroAndEachBottomTabShowsItsFragmentOnly() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.waitUntil(() -> activity.homeFragment.isVisible());
        ViewPager pager = activity.findViewById(R.id.vp_guwen);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("综合选名", "姓名解析"), Jobs.texts(activity.findViewById(R.id.indicator_guwen)));

        ViewGroup bar = activity.findViewById(R.id.bbl);
        for (int tab = 3; tab >= 0; tab--) {
            bar.getChildAt(tab).performClick();
            Jobs.waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
            // Built inside the loop so it reads the activity's fragment fields after each click,
            // which may have just assigned them.
            Fragment[] tabs = {activity.homeFragment, activity.englishNameFragment, activity.selectedNameFragment, activity.repeatNameFragment};
            for (int i = 0; i < tabs.length; i++) {
                if (i == tab) {
                    assertTrue("tab " + tab, tabs[i].isVisible());
                } else if (tabs[i] != null) {
                    assertFalse("tab " + tab + " hides " + i, tabs[i].isVisible());
                }
            }
        }
    }

    @Test
    public void aRecreatedActivityKeepsOneCopyOfEachTabWithItsPages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.bbl)).getChildAt(1).performClick();
        Jobs.waitUntil(() -> controller.get().englishNameFragment.isVisible());
        controller.recreate();
        MainActivity activity = controller.get();
        Jobs.waitUntil(() -> activity.homeFragment.isVisible());
        // List equality checks count and order, so a duplicate home or English-name fragment from
        // recreation would fail here, as would a fragment for tab 2 or 3, which were never opened.
        assertEquals(Arrays.asList(activity.homeFragment, activity.englishNameFragment), activity.getSupportFragmentManager().getFragments());
        assertFalse(activity.englishNameFragment.isVisible());

        // The first child fragment of home is its first pager page; it must be attached and shown
        // again after recreation.
        View form = activity.homeFragment.getChildFragmentManager().getFragments().get(0).getView();
        assertTrue(form.isShown());
        // Clicking the pick button with the form still blank must raise the empty-surname toast,
        // which shows the restored page's click handling is wired.
        assertEquals("姓氏不能为空", Jobs.toastAfterClick(form.findViewById(R.id.tv_zonghe_nowxuan)));
    }
}
