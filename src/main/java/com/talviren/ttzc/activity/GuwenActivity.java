/*
 * Lists prose-name groups fetched from the index endpoint and opens GuwenSearchActivity from the
 * search bar. onCreate creates an empty guwenList, initViews binds the adapter to it, and
 * loadGuwenList then replaces guwenList with the response data and pushes it to the adapter. The
 * search bar reacts only once guwenList holds data, because the search screen builds its category
 * picker from the list passed along.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.GuwenAdapter;
import com.talviren.ttzc.bean.GuwenBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuwenActivity extends AppCompatActivity {

    LinearLayout searchLayout;
    RecyclerView recyclerView;
    ImageView backView;

    GuwenAdapter adapter;

    List<GuwenBean.DataBean> guwenList;

    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_guwen);

        // Created before initViews, because setupRecycler hands this list to the adapter.
        guwenList = new ArrayList<>();
        initViews();
        loadGuwenList();
    }

    private void initViews() {
        name = getIntent().getStringExtra("name");
        searchLayout = (LinearLayout) findViewById(R.id.ll_guwen_sousuo);
        backView = (ImageView) findViewById(R.id.iv_guwen_back);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_guwen);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != guwenList && guwenList.size() > 0) {
                    Intent intent = new Intent(GuwenActivity.this, GuwenSearchActivity.class);
                    // key_word repeats the "name" extra that was read into name. id "0" and title
                    // "全部" open the search on the all category.
                    intent.putExtra("key_word", getIntent().getStringExtra("name"));
                    intent.putExtra("id", "0");
                    intent.putExtra("title", "全部");
                    // The whole group list travels as a Serializable extra and feeds the picker in
                    // GuwenSearchActivity.
                    intent.putExtra("list", (Serializable) guwenList);
                    startActivity(intent);
                }
            }
        });
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new GuwenAdapter(R.layout.item_guwen, guwenList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadGuwenList() {
        HttpUtil.request(this, "http://names.example/name_app/prose_name.php?act=index", new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                GuwenBean guwenBean = JsonUtil.fromJson(response.toString(), GuwenBean.class);
                // guwenList is replaced even when the response is unusable, so it can become null
                // or empty; the search bar check treats both cases as not loaded.
                guwenList = guwenBean == null ? null : guwenBean.getData();
                if (null != guwenList && guwenList.size() > 0) {
                    // The adapter receives only non-empty data, so an unusable response leaves the
                    // rows it already had.
                    adapter.setNewData(guwenList);
                }
            }

            // Failures are ignored, and guwenList stays as it was.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
