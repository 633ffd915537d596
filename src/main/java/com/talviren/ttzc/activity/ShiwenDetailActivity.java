/*
 * Shows a text entry with its title, dynasty, author and content, plus a three-column grid of
 * names drawn from it. The surname and id extras are posted to the detail endpoint. The reply text
 * is first trimmed to the JSON object and parsed. Then the header views are filled and the grid
 * adapter receives the name list. Tapping a name opens NameJiexiActivity with that entry's surname
 * and name.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.ShiwenDeAdapter;
import com.talviren.ttzc.bean.ShiwenDetailBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 诗文详情页面
 */

public class ShiwenDetailActivity extends AppCompatActivity {

    ImageView backButton;
    TextView titleView;
    TextView dynastyView;
    TextView contentView;
    RecyclerView recyclerView;

    /**
     * The adapter is created with this list. loadDetail later replaces the field with the server's
     * list and hands that list to the adapter through setNewData.
     */
    List<ShiwenDetailBean.DataBean.ListBean> items = new ArrayList<>();

    String surname = "";
    String itemId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_shiwen_detail);


        initViews();
        loadDetail();
    }

    private void initViews() {
        surname = getIntent().getStringExtra("surname");
        itemId = getIntent().getStringExtra("id");
        backButton = (ImageView) findViewById(R.id.iv_shiwendetail_back);
        titleView = (TextView) findViewById(R.id.tv_shiwendetail_title);
        dynastyView = (TextView) findViewById(R.id.tv_shiwendetail_chaodai);
        contentView = (TextView) findViewById(R.id.tv_shiwendetail_content);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_shiwendetail);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setupRecycler must run here, before loadDetail, because the success callback calls into
        // adapter.
        setupRecycler();
    }

    ShiwenDeAdapter adapter;

    /**
     * 设置RecyclerView
     *
     */
    private void setupRecycler() {
        adapter = new ShiwenDeAdapter(R.layout.item_shiwende, items);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent intent = new Intent(ShiwenDetailActivity.this,NameJiexiActivity.class);
                // The entry is read back from the adapter's current data, so after setNewData it
                // is the server entry at the tapped position. No sex extra is sent, so
                // NameJiexiActivity leaves sex out of its request.
                intent.putExtra("surname",((ShiwenDetailBean.DataBean.ListBean)(adapter.getData().get(position))).getSurname());
                intent.putExtra("name",((ShiwenDetailBean.DataBean.ListBean)(adapter.getData().get(position))).getName());
                startActivity(intent);
            }
        });
    }


    /**
     * 加载详情
     */
    private void loadDetail() {
        HashMap<String,String> map = new HashMap<>();
        map.put("surname",surname);
        map.put("id",itemId);
        System.out.println("surname-----"+surname);
        System.out.println("id-----"+itemId);
        HttpUtil.request(this, "http://api.example/name_app/prose_name.php?act=detail", map, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                System.out.println("result--"+result.toString());
                String replace = "";
                // Any text printed before the JSON is removed. The part before the first {"result
                // is taken as a prefix, and every occurrence of that prefix is deleted. Example:
                // warn{"result":...} becomes {"result":...}. Text without {"result is parsed
                // unchanged.
                if(!result.toString().startsWith("\\{\"result")){
                    if(result.toString().contains("{\"result")){
                        String start = result.toString().split("\\{\"result")[0];
                        replace = result.toString().replace(start,"");
                    }else{
                        replace = result.toString();
                    }
                }else{
                    replace = result.toString();
                }
                System.out.println("replace----"+replace);
                ShiwenDetailBean bean = JsonUtil.fromJson(replace,ShiwenDetailBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                ShiwenDetailBean.DataBean data = bean.getData();
                String title = data.getTitle();
                String dynasty = data.getDynasty();
                String author = data.getAuthor();
                String content = data.getContent();
                titleView.setText(title);
                // Dynasty and author are joined with a dot into one line, so values X and Y show
                // as X.Y.
                dynastyView.setText(dynasty+"."+author);
                contentView.setText(content);

                items = data.getList();
                // A null or empty list leaves the grid as it was, although the items field is
                // still overwritten with it.
                if(items!=null&&items.size()>0){
                    adapter.setEnableLoadMore(true);
                    adapter.setNewData(items);
                }
            }

            // Failures are ignored here, so the page stays empty with no message.
            @Override
            public void onFailure(String error) {

            }
        });

    }
}
