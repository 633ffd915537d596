/*
 * Shows the analysis of a name in two vertical lists. onCreateView reads the serializable "data"
 * argument and finds both RecyclerViews. Binding waits until onLazyLoad, where the DataBean's
 * analyze list fills the meaning list and its grid list fills the analysis list. onLazyLoad
 * depends on onCreateView having run first, because dataBean and both recyclers are set there.
 */
package com.talviren.ttzc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.commonlib.base.BaseLazyFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.NameJiexiActivity;
import com.talviren.ttzc.adapter.FenxiAdapter;
import com.talviren.ttzc.adapter.HanyiAdapter;
import com.talviren.ttzc.bean.NameJiexiBean;

import java.util.List;

public class NameAnalyzeFragment extends BaseLazyFragment {
    RecyclerView hanyiRecycler, fenxiRecycler;
    HanyiAdapter hanyiAdapter;
    FenxiAdapter fenxiAdapter;
    NameJiexiActivity activity;
    NameJiexiBean.DataBean dataBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jmxjs_fragment,container,false);
        // The host must be a NameJiexiActivity, or this cast throws ClassCastException.
        activity = (NameJiexiActivity) getActivity();

        initViews(view);
        return view;
    }

    @Override
    public void onLazyLoad() {
        // Adapters are built here rather than in onCreateView, so the lists are filled only when
        // the lazy load fires.
        super.onLazyLoad();
        setupAdapters();
    }

    private void initViews(View view) {
        // Needs arguments carrying a NameJiexiBean.DataBean under "data"; with no arguments at
        // all, getArguments() returns null and this line throws.
        dataBean = (NameJiexiBean.DataBean) getArguments().getSerializable("data");

        hanyiRecycler = (RecyclerView) view.findViewById(R.id.rcl_namejiexi_hanyi);
        fenxiRecycler = (RecyclerView) view.findViewById(R.id.rcl_namejiexi_fenxi);
    }

    private void setupAdapters(){
        List<NameJiexiBean.DataBean.AnalyzeBean> hanyiList = dataBean.getAnalyze();
        List<NameJiexiBean.DataBean.GridBean> fenxiList = dataBean.getGrid();

        // 汉义
        hanyiAdapter = new HanyiAdapter(R.layout.item_hanyi,hanyiList);
        // Each list gets its own LinearLayoutManager, because one layout manager cannot be shared
        // between two RecyclerViews.
        hanyiRecycler.setLayoutManager(new LinearLayoutManager(activity));
        hanyiRecycler.setAdapter(hanyiAdapter);

        // 分析
        fenxiAdapter = new FenxiAdapter(R.layout.item_fenxi,fenxiList);
        fenxiRecycler.setLayoutManager(new LinearLayoutManager(activity));
        fenxiRecycler.setAdapter(fenxiAdapter);
    }

}
