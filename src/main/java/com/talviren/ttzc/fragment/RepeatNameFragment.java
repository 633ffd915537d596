/*
 * Lets the user type a name and lists the rows the server returns for it. The adapter is built
 * over an empty list when the view is created. Each tap on the search button checks the trimmed
 * input and posts it. A zero result replaces the adapter's data with the response list, and a
 * non-zero result shows the server's message instead.
 */
package com.talviren.ttzc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.ChongAdapter;
import com.talviren.ttzc.bean.ChongBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepeatNameFragment extends Fragment implements View.OnClickListener {
    MainActivity activity;
    EditText searchInput;
    TextView searchButton;
    RecyclerView recyclerView;
    ChongAdapter adapter;
    /**
     * Rows shown by the adapter; it starts empty and is reassigned to each successful response's
     * list.
     */
    List<ChongBean.DataBean.ListBean> names = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chong_fragment, container, false);
        activity = (MainActivity) getActivity();
        bindViews(v);
        initData();
        return v;
    }

    private void bindViews(View v) {
        searchInput = (EditText) v.findViewById(R.id.et_chong);
        searchButton = (TextView) v.findViewById(R.id.tv_chong_search);
        recyclerView = (RecyclerView) v.findViewById(R.id.rcl_chong);

        // The fragment itself handles the button, and onClick dispatches on view id.
        searchButton.setOnClickListener(this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new ChongAdapter(R.layout.item_chong, names);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chong_search:
                // Leading and trailing spaces are dropped, so a blank entry shows a toast instead
                // of sending a request.
                String s = searchInput.getText().toString().trim();
                if (s != null && !s.isEmpty()) {
                    HashMap<String, String> map = new HashMap<>();
                    // Only the trimmed name is posted, with no paging or other parameters.
                    map.put("name", s);
                    HttpUtil.post(activity, "http://api.example/name_app/repeat_name.php?act=index",
                            map, new HttpCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    ChongBean jsonInfo = JsonUtil.parseJson(response.toString(), ChongBean.class);
                                    // A response that cannot be parsed is ignored, and the
                                    // previous results stay on screen.
                                    if (jsonInfo == null) {
                                        return;
                                    }
                                    if (jsonInfo.getResult() == 0) {
                                        ChongBean.DataBean data = jsonInfo.getData();
                                        // Reassigning the field keeps it pointing at the list the
                                        // adapter now shows.
                                        names = data.getList();
                                        // The new list replaces the shown rows, so an empty or
                                        // missing list clears the previous search's rows.
                                        adapter.setNewData(names);
                                    } else {
                                        // On a non-zero result the server's msg is shown and the
                                        // current rows stay.
                                        Toast.makeText(activity, jsonInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    // A network failure keeps the previous rows and only shows a
                                    // toast.
                                    Toast.makeText(activity, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Toast.makeText(activity, "请输入名字", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
