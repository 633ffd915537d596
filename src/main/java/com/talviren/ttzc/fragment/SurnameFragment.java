/*
 * Shows where a surname comes from, in a single list. onCreateView reads the "surname" argument
 * and binds an adapter to an empty list right away. onLazyLoad posts the surname to the origin
 * endpoint through HttpUtil. On success the JSON response is parsed into an XSQYBean and its data
 * replaces the adapter's contents. A failure only shows a toast and leaves the list as it was.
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
import android.widget.Toast;

import com.talviren.commonlib.base.BaseLazyFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.NameJiexiActivity;
import com.talviren.ttzc.adapter.XSQYAdapter;
import com.talviren.ttzc.bean.XSQYBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SurnameFragment extends BaseLazyFragment {
    RecyclerView recycler;
    XSQYAdapter adapter;
    NameJiexiActivity activity;

    /**
     * Starts empty so the adapter can be attached before any data arrives. The success callback
     * reassigns it, possibly to null.
     */
    List<XSQYBean.DataBean> surnameList = new ArrayList<>();
    /**
     * Filled from the "surname" argument; that value is what the request sends.
     */
    String surname = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xsqy_fragment,container,false);
        activity = (NameJiexiActivity) getActivity();

        initViews(view);
        return view;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        loadSurnameData();
    }

    private void initViews(View view) {
        // A missing "surname" key gives null, which is then sent as the request value.
        surname = getArguments().getString("surname");

        recycler = (RecyclerView) view.findViewById(R.id.rcl_xsqy);
        // Called after the recycler is found, because setupAdapter uses it straight away.
        setupAdapter();
    }

    private void setupAdapter(){
        adapter = new XSQYAdapter(R.layout.item_xsqy,surnameList);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);

    }


    private void loadSurnameData(){
        HashMap<String,String> params = new HashMap<>();
        // The request sends this one key, for example {"surname": "Li"}.
        params.put("surname",surname);

        HttpUtil.request(activity,"http://names.example/name_app/name_analyze.php?act=origin", params, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                XSQYBean bean = JsonUtil.fromJson(object.toString(),XSQYBean.class);
                // If the response does not parse, or has no data, the adapter keeps its current
                // contents, so the list shows its earlier contents rather than clearing.
                surnameList = bean == null ? null : bean.getData();

                if(surnameList != null && surnameList.size() > 0) {
                    // setNewData hands the new list to the adapter and refreshes the view in one
                    // step.
                    adapter.setNewData(surnameList);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the same connection-error toast whatever msg holds.
                Toast.makeText(activity, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
