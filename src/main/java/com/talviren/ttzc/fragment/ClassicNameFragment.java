/*
 * Hosts a two-tab screen: a ViewPager holding a ZongheFragment and a NameAnalysisFragment, with a
 * MagicIndicator title strip above it. onCreateView inflates the layout and looks up both views.
 * It then builds the pager before the navigator, because the navigator's click handlers and
 * ViewPagerHelper.bind both use the pager. The titles list sets the page limit, the tab count and
 * the tab text, so it must stay the same length as the fragment list.
 */
package com.talviren.ttzc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.AnalysisPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ClassicNameFragment extends Fragment {
    MagicIndicator indicator;
    ViewPager viewPager;
    /**
     * Page fragments in tab order; index 0 pairs with the first title and index 1 with the second.
     */
    List<Fragment> fragments = new ArrayList<>();

    MainActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.guwen_fragment, container, false);
        activity = (MainActivity) getActivity();
        bindViews(v);
        setupTabs();
        return v;
    }

    private void bindViews(View v) {
        indicator = (MagicIndicator) v.findViewById(R.id.indicator_guwen);
        viewPager = (ViewPager) v.findViewById(R.id.vp_guwen);
    }

    private void setupTabs() {
        final List<String> titles = Arrays.asList("综合选名", "姓名解析");
        setupPager(titles);
        setupNavigator(titles);
    }

    private void setupPager(final List<String> titles) {
        // Emptied first because onCreateView can run again on the same fragment instance when its
        // view is recreated; without this, each rebuild would append two more pages.
        fragments.clear();

        ZongheFragment zongheFragment = new ZongheFragment();
        fragments.add(zongheFragment);

        NameAnalysisFragment jiexiFragment = new NameAnalysisFragment();
        fragments.add(jiexiFragment);

        // Uses this fragment's child manager, so the pages live and are restored with this fragment.
        AnalysisPagerAdapter pagerAdapter = new AnalysisPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two titles the limit is 1, so both pages stay created while the other is shown and
        // neither is rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
    }

    private void setupNavigator(final List<String> titles) {
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the tabs over the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#6a6a6a"));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at the same index.
                        viewPager.setCurrentItem(index); } });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline spans the width of the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#dc5e4f"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step both ways: swipes move the highlight, and
        // title taps move the pager.
        ViewPagerHelper.bind(indicator, viewPager);
    }

}
