/*
 * Lists a set of generated names in a three-column grid without any network request; the names
 * arrive ready-made in the intent's "list" extra. initViews reads the extras and creates the
 * adapter through setupRecycler, and only then does showData hand the list to it. Tapping a name
 * opens NameJiexiActivity with that name's surname and name, plus the sex passed in.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.ZongheNowAdapgter;
import com.talviren.ttzc.bean.ZongheNowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合起名结果界面
 */

public class ZongheNowActivity extends AppCompatActivity {

    ImageView backButton;
    RecyclerView recyclerView;

    /**
     * Replaced in initViews by the serialized "list" extra, whose entries are expected to be
     * ZongheNowBean.DataBean because item clicks cast them to that type.
     */
    List<ZongheNowBean.DataBean> items = new ArrayList<>();

    String sex      = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_zonghe_now);

        initViews();
        // showData must follow initViews, because adapter is only assigned in setupRecycler.
        showData();
    }

    private void showData() {
        adapter.setNewData(items);
    }

    private void initViews() {
        items = (List<ZongheNowBean.DataBean>) getIntent().getSerializableExtra("list");
        sex     = getIntent().getStringExtra("sex");
        backButton = (ImageView) findViewById(R.id.iv_zonghenow_back);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_zonghenow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupRecycler();
    }
    ZongheNowAdapgter adapter;

    /**
     * 设置RecyclerView
     *
     */
    private void setupRecycler() {
        adapter = new ZongheNowAdapgter(R.layout.item_zonghenow, items);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZongheNowActivity.this,NameJiexiActivity.class);
                intent.putExtra("surname",((ZongheNowBean.DataBean)(adapter.getData().get(position))).getSurname());
                intent.putExtra("name",((ZongheNowBean.DataBean)(adapter.getData().get(position))).getName());
                // The sex received from the caller is passed on so that the analysis request can
                // include it; when it is missing or empty, NameJiexiActivity leaves it out.
                intent.putExtra("sex",sex);
                startActivity(intent);
            }
        });
    }


}
