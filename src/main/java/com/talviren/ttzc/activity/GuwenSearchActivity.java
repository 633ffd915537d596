/*
 * Runs a paged search of prose names, filtered by category and keyword, with pull-to-refresh,
 * load-more and an empty view that retries. onCreate creates the lists, and initViews flattens the
 * group list from the "list" extra into the picker data and binds the views and adapter before the
 * first page loads. The fields page, query and categoryId are shared by every path into
 * loadSearchResults. Each new search, refresh, retry or category choice sets page to 1 first, and
 * a non-empty success advances page for the next load-more. Tapping a row opens
 * ShiwenDetailActivity for that row's id.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.GuwenSearchAdapter;
import com.talviren.ttzc.bean.GuwenBean;
import com.talviren.ttzc.bean.GuwenSearchBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks for back, both category triggers and the search button through onClick, by view
 * id.
 */
public class GuwenSearchActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backView, selectView;
    TextView selectTitleView;
    EditText searchInput;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView searchButton;


    GuwenSearchAdapter adapter;
    View emptyView;

    /**
     * Holds the last response's rows. The adapter was built on the initial empty list and is
     * updated through setNewData and addData.
     */
    List<GuwenSearchBean.DataBean> results;
    String keyWord, categoryId, categoryTitle;
    /**
     * Holds the next page to request. A load-more call sends whatever value the last success left
     * here.
     */
    int page = 1;

    /**
     * Kept in parallel with categoryItems, so picker index i names categoryItems.get(i).
     */
    List<String> categoryNames;
    List<GuwenBean.DataBean.ListBean> categoryItems;

    /**
     * Sent as key_word. It stays "" until the search button sets it, so the intent's keyWord is
     * never sent and only reaches the detail screen as surname.
     */
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_guwen_search);

        results = new ArrayList<>();
        categoryNames = new ArrayList<>();
        categoryItems = new ArrayList<>();

        // initViews must come first, because the response callback uses adapter and refreshLayout.
        initViews();
        loadSearchResults();
    }

    private void initViews() {
        keyWord = getIntent().getStringExtra("key_word");
        categoryId = getIntent().getStringExtra("id");
        categoryTitle = getIntent().getStringExtra("title");

        categoryNames.clear();
        categoryItems.clear();

        // Flattens every group's sub-list in order. Groups of 3 and 2 items give 5 picker entries,
        // and index 3 is the second group's first item. GuwenActivity sets the "list" extra before
        // starting this screen.
        List<GuwenBean.DataBean> guwenList = (List<GuwenBean.DataBean>) getIntent().getSerializableExtra("list");
        for (int i = 0; i < guwenList.size(); i ++){
            List<GuwenBean.DataBean.ListBean> list = guwenList.get(i).getList();
            for (int j = 0; j < list.size(); j ++){
                String categoryName = list.get(j).getName();
                categoryNames.add(categoryName);
                categoryItems.add(list.get(j));
            }
        }
        backView = (ImageView) findViewById(R.id.iv_guwensearch_back);
        selectTitleView = (TextView) findViewById(R.id.tv_guwensearch_xuanze);
        selectView = (ImageView) findViewById(R.id.iv_guwensearch_xuanze);
        searchInput = (EditText) findViewById(R.id.et_guwensearch);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_guwen_search);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_guwen_search);
        searchButton = (TextView) findViewById(R.id.tv_guwen_search);

        // Shows the intent title, which is "全部" when the screen is opened from GuwenActivity.
        selectTitleView.setText(categoryTitle);

        backView.setOnClickListener(this);
        selectView.setOnClickListener(this);
        selectTitleView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadSearchResults();
            }
        });

        // Inflated once and reused for every empty result. Tapping it reloads page 1 with the
        // current query and category.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                loadSearchResults();
            }
        });
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new GuwenSearchAdapter(R.layout.item_guwensearch, results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSearchResults();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GuwenSearchActivity.this, ShiwenDetailActivity.class);
                intent.putExtra("surname", keyWord);
                // The qualified adapter is needed because the parameter named adapter shadows the
                // field. getData holds every appended page, so position maps to the tapped row.
                intent.putExtra("id", GuwenSearchActivity.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void loadSearchResults() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key_word", query);
        params.put("id", categoryId);
        params.put("page", page + "");

        HttpUtil.request(this, "http://names.example/name_app/prose_name.php?act=search", params, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                GuwenSearchBean guwenSearchBean = JsonUtil.fromJson(response.toString(), GuwenSearchBean.class);
                // results is null when the response does not parse.
                results = guwenSearchBean == null ? null : guwenSearchBean.getData();
                if (null != results && results.size() > 0) {
                    // On page 1 the list is replaced and load-more is re-enabled, since a refresh
                    // or new filter starts over. Later pages append to the list.
                    if (page == 1) {
                        refreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(results);
                    } else {
                        adapter.addData(results);
                    }
                    // Ten rows count as a full page. With 10 rows, loadMoreComplete is called and
                    // page goes from 1 to 2; with 7 rows, loadMoreEnd stops further loads.
                    if (results.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    page++;
                } else {
                    // An empty first page clears the rows, drops any header and shows emptyView.
                    // An empty later page is reported through loadMoreFail, and page is not
                    // advanced.
                    if (page == 1) {
                        refreshLayout.setRefreshing(false);
                        adapter.setNewData(null);
                        adapter.removeAllHeaderView();
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed first request stops the spinner and shows emptyView. A failed later
                // page leaves page unchanged, so the next load-more asks for it again.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);
                    adapter.setEmptyView(emptyView);
                } else {
                    if (null != adapter) {
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The arrow icon and the title both open the same category picker.
        switch (v.getId()) {
            case R.id.iv_guwensearch_back:
                finish();
                break;
            case R.id.iv_guwensearch_xuanze:  // 选择分类
                OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String category = categoryNames.get(options1);
                        // categoryId changes as soon as an entry is picked, but the reload and the
                        // title update need a non-empty name.
                        categoryId = categoryItems.get(options1).getId();
                        if (category != null && !category.isEmpty()) {
                            page = 1;
                            loadSearchResults();
                            selectTitleView.setText(category);
                        }
                    }
                }).build();

                pvOptions.setPicker(categoryNames);
                pvOptions.show();
                break;
            case R.id.tv_guwen_search:
                // Blank input is ignored, so once a keyword is set, this button cannot reset query
                // to "".
                String word = searchInput.getText().toString().trim();
                if (word != null && !word.equals("")) {
                    query = word;
                    page = 1;
                    loadSearchResults();
                }
                break;
            case R.id.tv_guwensearch_xuanze:
                OptionsPickerView<String> optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String category = categoryNames.get(options1);
                        // Same selection handling as the arrow icon's picker.
                        categoryId = categoryItems.get(options1).getId();
                        if (category != null && !category.isEmpty()) {
                            page = 1;
                            loadSearchResults();
                            selectTitleView.setText(category);
                        }
                    }
                }).build();

                optionsPicker.setPicker(categoryNames);
                optionsPicker.show();
                break;
            default:
                break;
        }
    }
}
