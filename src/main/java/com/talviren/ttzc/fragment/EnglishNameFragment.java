/*
 * Shows a searchable list of English names with an alphabet side bar. loadData fetches grouped
 * names, flattens every group into allValues and copies them into filteredValues, the list the
 * adapter displays. Typing in the search box rebuilds filteredValues from allValues in place. The
 * side-bar jump and item clicks both read positions from that same filtered list. The network call
 * starts in onCreateView, after bindViews has created the adapter that the response fills.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nanchen.wavesidebar.FirstLetterUtil;
import com.nanchen.wavesidebar.SearchEditText;
import com.nanchen.wavesidebar.Trans2PinYinUtil;
import com.nanchen.wavesidebar.WaveSideBarView;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.EnnameDeActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.EnAdapter;
import com.talviren.ttzc.bean.EnBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EnglishNameFragment extends Fragment {
    MainActivity activity;
    WaveSideBarView sideBar;
    SearchEditText searchEdit;
    RecyclerView recyclerView;
    EnAdapter adapter;
    /**
     * Every name from the last successful load, in server order; only loadData writes it.
     */
    List<EnBean.DataBean.ValueBean> allValues = new ArrayList<>();
    /**
     * The subset of allValues currently shown. The adapter is built around this list, so it is
     * cleared and refilled rather than replaced.
     */
    List<EnBean.DataBean.ValueBean> filteredValues = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.en_fragment, container, false);
        activity = (MainActivity) getActivity();
        bindViews(v);
        loadData();
        return v;
    }

    private void bindViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.main_recycler);
        sideBar = (WaveSideBarView) v.findViewById(R.id.main_side_bar);
        searchEdit = (SearchEditText) v.findViewById(R.id.main_search);
        setupRecyclerView();
        // Positions come from filteredValues, the list the adapter shows.
        sideBar.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String item) {
                // 滚动到与所选索引匹配的第一个条目
                for (int i = 0; i < filteredValues.size(); i++) {
                    // Compares the first letter taken from each shown name with the tapped index
                    // letter; if no shown name starts with it, the list does not move.
                    String firstLetter = FirstLetterUtil.getFirstLetter(filteredValues.get(i).getEnglish_name());
                    if (firstLetter.equals(item)) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Offset 0 puts the matching row at the top of the view.
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filteredValues.clear();
                for (EnBean.DataBean.ValueBean value : allValues) {
                    // A name is kept when its pinyin conversion or the raw name contains the typed
                    // text. The match is case-sensitive, and empty text matches every name, so
                    // clearing the box restores the full list.
                    if (Trans2PinYinUtil.trans2PinYin(value.getEnglish_name()).contains(s.toString()) || value.getEnglish_name().contains(s.toString())) {
                        filteredValues.add(value);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void setupRecyclerView() {
        adapter = new EnAdapter(R.layout.item_en, filteredValues);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, EnnameDeActivity.class);
                // Reads the id from the adapter's current data, so position refers to the filtered
                // rows.
                intent.putExtra("id", EnglishNameFragment.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        HttpUtil.get(activity, "http://api.example/name_app/english_name.php?act=index", new HttpCallback<Object>()
        {
            @Override
            public void onSuccess(Object response) {
                EnBean res = JsonUtil.parseJson(response.toString(), EnBean.class);
                // A response that fails to parse or has no groups leaves both lists and the
                // display unchanged.
                List<EnBean.DataBean> data = res == null ? null : res.getData();
                if (data != null && data.size() > 0) {
                    // Both lists are cleared before refilling so that a repeat load does not
                    // duplicate names; for example, groups of 3 and 2 names give 5 entries in
                    // allValues.
                    filteredValues.clear();
                    allValues.clear();
                    for (int i = 0; i < data.size(); i++) {
                        List<EnBean.DataBean.ValueBean> values = data.get(i).getValue();
                        for (int j = 0; j < values.size(); j++) {
                            allValues.add(values.get(j));
                        }
                    }
                    filteredValues.addAll(allValues);
                    // Hands the adapter filteredValues itself, the list the search watcher later
                    // refills.
                    adapter.setNewData(filteredValues);
                }
            }
            @Override
            public void onFailure(String msg) { }
        });
    }
}
