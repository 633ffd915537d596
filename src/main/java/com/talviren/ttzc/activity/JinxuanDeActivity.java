/*
 * Shows the detail of one chosen-name entry. onCreate hides the action bar and initViews binds the
 * views and reads the "id" extra. loadDetail then posts that id to the detail endpoint. The
 * callback parses the reply into JinxuandeBean and fills the title and content views, while a
 * failed request only shows a toast.
 */
package com.talviren.ttzc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.JinxuandeBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.HashMap;

/**
 * 精选名字详情页面
 */

public class JinxuanDeActivity extends AppCompatActivity {

    TextView titleView;
    TextView contentView;
    /**
     * Replaced in initViews by the intent's "id" extra, which is null when the extra is missing;
     * loadDetail sends it as the "id" parameter.
     */
    String itemId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_jinxuan_de);

        // initViews must run first so itemId and both text views are set before the request
        // callback can use them.
        initViews();
        loadDetail();
    }

    private void initViews() {
        itemId = getIntent().getStringExtra("id");
        ImageView backButton = (ImageView) findViewById(R.id.iv_jinxuande_back);
        titleView = (TextView) findViewById(R.id.tv_jinxuande_title);
        contentView = (TextView) findViewById(R.id.tv_jinxuande_content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",itemId);
        HttpUtil.request(this, "http://api.example/name_app/chosen_name.php?act=detail", map, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                JinxuandeBean bean = JsonUtil.fromJson(result.toString(),JinxuandeBean.class);
                // An unparsable reply, or one without a data object, leaves the views unchanged
                // and shows no message.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                JinxuandeBean.DataBean data = bean.getData();
                String title = data.getTitle();
                String content = data.getContent();
                titleView.setText(title);
                contentView.setText(content);
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(JinxuanDeActivity.this, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
