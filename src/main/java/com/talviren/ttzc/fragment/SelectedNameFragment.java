/*
 * Shows the first page of a name list from the server, with pull-to-refresh. loadData posts page 1
 * and is called from three places: onCreateView, a swipe refresh and a tap on the empty view. Each
 * reload therefore replaces the rows with a fresh first page. Success and failure both stop the
 * refresh spinner, and failure also installs the empty view that offers a retry.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.JinxuanDeActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.JinxuanAdapter;
import com.talviren.ttzc.bean.JinxuanBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectedNameFragment extends Fragment {
    MainActivity activity;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    JinxuanAdapter adapter;
    /**
     * Starts as the adapter's list; each load reassigns it to the parsed data, which may be null.
     */
    List<JinxuanBean.DataBean> jinxuanList = new ArrayList<>();
    View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.jinxuan_fragment, container, false);
        activity = (MainActivity) getActivity();
        bindViews(v);
        loadData();
        return v;
    }

    private void bindViews(View v) {
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_jinxuanname);
        recyclerView = (RecyclerView) v.findViewById(R.id.rcl_jinxuanname);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Inflated without a parent because the adapter adds it to its own container once it is
        // installed as the empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new JinxuanAdapter(R.layout.item_jinxuan, jinxuanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, JinxuanDeActivity.class);
                // Reads the row from the adapter's current data so that the id matches the row
                // that was tapped.
                intent.putExtra("id", SelectedNameFragment.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Always page 1; no later pages are requested.
        map.put("page", "1");
        HttpUtil.post(activity, "http://api.example/name_app/chosen_name.php?act=index", map, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                JinxuanBean res = JsonUtil.parseJson(response.toString(), JinxuanBean.class);
                jinxuanList = res == null ? null : res.getData();
                // Stops the spinner whether or not any rows arrived.
                refreshLayout.setRefreshing(false);
                // Empty or missing data keeps the rows already shown, so a failed parse does not
                // clear the list.
                if (jinxuanList != null && jinxuanList.size() > 0) {
                    adapter.setNewData(jinxuanList);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.setRefreshing(false);
                // The empty view shows when the adapter has no rows, and tapping it calls loadData
                // again.
                adapter.setEmptyView(emptyView);
            }
        });
    }


}
