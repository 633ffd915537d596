/*
 * Shows the detail of one English name whose id arrives in the "id" intent extra. onCreate binds
 * the views in initViews, which also reads the id. loadData then posts that id to the detail
 * endpoint and fills the image, the two name fields and the meaning from the parsed EnnameBean.
 */
package com.talviren.ttzc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.EnnameBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.HashMap;

public class EnnameDeActivity extends AppCompatActivity {

    ImageView backView, imageView;
    TextView chineseNameView, englishNameView, analysisView;

    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden, and backView, wired in initViews, closes the screen instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_enname_de);
        initViews();
        loadData();
    }

    private void initViews() {
        // Read here, before loadData runs, because loadData puts this value into the request
        // parameters.
        id = getIntent().getStringExtra("id");

        backView = (ImageView) findViewById(R.id.iv_ennamede_back);
        imageView = (ImageView) findViewById(R.id.iv_ennamede);
        chineseNameView = (TextView) findViewById(R.id.tv_ennamede_china);
        englishNameView = (TextView) findViewById(R.id.tv_ennamede_en);
        analysisView = (TextView) findViewById(R.id.tv_ennamede_hanyi);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.request(this, "http://names.example/name_app/english_name.php?act=detail", params, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                EnnameBean ennameBean = JsonUtil.fromJson(response.toString(), EnnameBean.class);
                // A response that does not parse, or one without data, leaves the views as the
                // layout defines them.
                if (ennameBean == null || ennameBean.getData() == null) {
                    return;
                }
                EnnameBean.DataBean dataBean = ennameBean.getData();
                String sex = dataBean.getSex();
                String ennameChinese = dataBean.getChinese_name();
                String enname = dataBean.getEnglish_name();
                String meaning = dataBean.getAnalysis();
                // Sex "1" selects ywmjx_nan, and any other value selects ywmjx_tx.
                if (sex.equals("1")) {
                    imageView.setBackgroundResource(R.drawable.ywmjx_nan);
                } else {
                    imageView.setBackgroundResource(R.drawable.ywmjx_tx);
                }
                chineseNameView.setText(ennameChinese);
                englishNameView.setText(enname);
                // The meaning is shown after the label prefix 含义：.
                analysisView.setText("含义：" + meaning);
            }

            // Failures are ignored, and the screen keeps its layout content.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
