/*
 * Shows the analysis of one name. The surname, name and optional sex arrive as intent extras, and
 * loadAnalysis posts them to the analysis endpoint. The success callback fills the header and then
 * builds the paged sections. It keeps the parsed DataBean in the data field, which setupPager
 * reads to give each section fragment its arguments, so setupPager must only run after data is
 * set. setupIndicator receives exactly as many titles as pages were built and binds the tab strip
 * to the ViewPager, so tapping a title and swiping stay in step.
 */
package com.talviren.ttzc.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.AnalysisPagerAdapter;
import com.talviren.ttzc.fragment.NameAnalysisResultFragment;
import com.talviren.ttzc.fragment.NameAnalyzeFragment;
import com.talviren.ttzc.fragment.SurnameFragment;
import com.talviren.ttzc.bean.NameJiexiBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 名字解析界面
 */

public class NameJiexiActivity extends AppCompatActivity {

    ImageView backButton;
    /**
     * Show the Chinese text of the first three analysis entries, one entry per view; the callback
     * hides the unused ones.
     */
    TextView firstNameView;
    TextView secondNameView;
    TextView thirdNameView;
    /**
     * Five rating images; the callback sets each background to either jty_x or jty_hx according to
     * the score.
     */
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    MagicIndicator indicator;
    ViewPager viewPager;

    /**
     * Set in the success callback and read by setupPager; it stays null until a reply with a data
     * object arrives.
     */
    NameJiexiBean.DataBean data;

    String surname  = "";
    String name     = "";
    /**
     * These defaults are overwritten in initViews by the intent extras, each of which becomes null
     * when its extra is missing.
     */
    String sex      = "1";


    /**
     * Pages for the ViewPager. setupPager clears and refills the list, and its final size of two
     * or three decides how many titles the indicator gets.
     */
    List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_name_jiexi);

        initViews();
        loadAnalysis();
    }

    private void initViews() {
        surname = getIntent().getStringExtra("surname");
        name    = getIntent().getStringExtra("name");
        sex     = getIntent().getStringExtra("sex");
        backButton      = (ImageView) findViewById(R.id.iv_namejiexi_back);
        firstNameView   = (TextView) findViewById(R.id.tv_namejiexi_firname);
        secondNameView  = (TextView) findViewById(R.id.tv_namejiexi_secname);
        thirdNameView   = (TextView) findViewById(R.id.tv_namejiexi_thrname);
        star1           = (ImageView) findViewById(R.id.iv_namejiexi_star1);
        star2           = (ImageView) findViewById(R.id.iv_namejiexi_star2);
        star3           = (ImageView) findViewById(R.id.iv_namejiexi_star3);
        star4           = (ImageView) findViewById(R.id.iv_namejiexi_star4);
        star5           = (ImageView) findViewById(R.id.iv_namejiexi_star5);
        indicator       = (MagicIndicator) findViewById(R.id.indicator_namejiexi);
        viewPager       = (ViewPager) findViewById(R.id.vp_namejiexi);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载解析的数据
     *
     */
    private void loadAnalysis() {
        final HashMap<String,String> map = new HashMap<>();
        map.put("surname",surname);
        // sex is only sent when the extra is present and non-empty, so callers that omit it, such
        // as ShiwenDetailActivity, produce a request without a sex parameter.
        if (getIntent().getStringExtra("sex")!=null&&!getIntent().getStringExtra("sex").equals("")){
            map.put("sex",sex);
        }
        map.put("name",name);

        HttpUtil.request(this, "http://api.example/name_app/name_analyze.php?act=index", map, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                NameJiexiBean bean = JsonUtil.fromJson(result.toString(),NameJiexiBean.class);
                // A reply that cannot be parsed or has no data leaves the page empty, with no
                // message shown.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                data = bean.getData();
                List<NameJiexiBean.DataBean.AnalyzeBean> analyze = data.getAnalyze();
                // Shows one name view per analysis entry, up to three. Example: two entries fill
                // the first two views and hide the third. With no entries, the views keep the
                // visibility and text they have in the layout.
                if(analyze.size()>2){
                    firstNameView.setVisibility(View.VISIBLE);
                    secondNameView.setVisibility(View.VISIBLE);
                    thirdNameView.setVisibility(View.VISIBLE);
                    firstNameView.setText(analyze.get(0).getChinese());
                    secondNameView.setText(analyze.get(1).getChinese());
                    thirdNameView.setText(analyze.get(2).getChinese());
                }else if(analyze.size()>1){
                    firstNameView.setVisibility(View.VISIBLE);
                    secondNameView.setVisibility(View.VISIBLE);
                    thirdNameView.setVisibility(View.GONE);
                    firstNameView.setText(analyze.get(0).getChinese());
                    secondNameView.setText(analyze.get(1).getChinese());
                }else if(analyze.size()>0){
                    firstNameView.setVisibility(View.VISIBLE);
                    secondNameView.setVisibility(View.GONE);
                    thirdNameView.setVisibility(View.GONE);
                    firstNameView.setText(analyze.get(0).getChinese());
                }
                // The thresholds step by ten. The count of jty_x images is 5 at 90 or more, 4 from
                // 80 to 89, 3 from 70 to 79, 2 from 60 to 69 and 1 below 60, and the rest get
                // jty_hx. Example: a score of 75 gives three jty_x followed by two jty_hx.
                int score = data.getScore();
                if(score>=90){
                    star1.setBackgroundResource(R.drawable.jty_x);
                    star2.setBackgroundResource(R.drawable.jty_x);
                    star3.setBackgroundResource(R.drawable.jty_x);
                    star4.setBackgroundResource(R.drawable.jty_x);
                    star5.setBackgroundResource(R.drawable.jty_x);
                }else if(score>=80){
                    star1.setBackgroundResource(R.drawable.jty_x);
                    star2.setBackgroundResource(R.drawable.jty_x);
                    star3.setBackgroundResource(R.drawable.jty_x);
                    star4.setBackgroundResource(R.drawable.jty_x);
                    star5.setBackgroundResource(R.drawable.jty_hx);
                }else if(score>=70){
                    star1.setBackgroundResource(R.drawable.jty_x);
                    star2.setBackgroundResource(R.drawable.jty_x);
                    star3.setBackgroundResource(R.drawable.jty_x);
                    star4.setBackgroundResource(R.drawable.jty_hx);
                    star5.setBackgroundResource(R.drawable.jty_hx);
                }else if(score>=60){
                    star1.setBackgroundResource(R.drawable.jty_x);
                    star2.setBackgroundResource(R.drawable.jty_x);
                    star3.setBackgroundResource(R.drawable.jty_hx);
                    star4.setBackgroundResource(R.drawable.jty_hx);
                    star5.setBackgroundResource(R.drawable.jty_hx);
                }else{
                    star1.setBackgroundResource(R.drawable.jty_x);
                    star2.setBackgroundResource(R.drawable.jty_hx);
                    star3.setBackgroundResource(R.drawable.jty_hx);
                    star4.setBackgroundResource(R.drawable.jty_hx);
                    star5.setBackgroundResource(R.drawable.jty_hx);
                }
                // The indicator shows one of these titles for each page built in setupPager.
                final List<String> titles = Arrays.asList("姓名学解释","名字简批","姓氏起源");
                // setupPager must run before setupIndicator because the sublist length is the
                // number of pages it built. That is three when there is an analysis entry;
                // otherwise it is two, which drops the last title.
                setupPager(titles);
                setupIndicator(titles.subList(0, fragments.size()));
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(NameJiexiActivity.this, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 设置滑动切换的ViewPager
     *
     */
    private void setupPager(List<String> titles) {

        // Cleared first so that a repeated call rebuilds the pages instead of appending to the
        // earlier ones.
        fragments.clear();
        NameAnalyzeFragment analyzeFragment = new NameAnalyzeFragment();
        Bundle analyzeBundle = new Bundle();
        // The first page receives the whole parsed DataBean as a Serializable under "data".
        analyzeBundle.putSerializable("data", data);
        analyzeFragment.setArguments(analyzeBundle);
        fragments.add(analyzeFragment);


        NameAnalysisResultFragment resultFragment = new NameAnalysisResultFragment();
        Bundle resultBundle = new Bundle();
        // Concatenating with the empty string turns each of the three values into a string for the
        // second page's arguments.
        resultBundle.putString("dg",""+data.getDg());
        resultBundle.putString("tg",""+data.getTg());
        resultBundle.putString("rg",""+data.getRg());
        resultFragment.setArguments(resultBundle);
        fragments.add(resultFragment);

        SurnameFragment surnameFragment = new SurnameFragment();
        Bundle surnameBundle = new Bundle();
        // The third page is only added when there is at least one analysis entry, and it gets the
        // first entry's Chinese text as "surname"; otherwise the pager has two pages.
        if(data.getAnalyze().size()>0){
            surnameBundle.putString("surname",data.getAnalyze().get(0).getChinese());
            surnameFragment.setArguments(surnameBundle);
            fragments.add(surnameFragment);
        }
        AnalysisPagerAdapter pagerAdapter = new AnalysisPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // titles always has three entries here, so the limit is 2, and every page stays in memory
        // while swiping whether two or three are built.
        viewPager.setOffscreenPageLimit(titles.size()-1);
    }

    private void setupIndicator(final List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the trimmed title list, so it equals the number of pages
                // and a title never points at a missing page.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                // Each of the three positions gets its own background drawable; any other index
                // would keep the default background.
                if(index==0){
                    colorTransitionPagerTitleView.setBackgroundResource(R.drawable.icon_name_jiexi_1);
                }else if(index==1){
                    colorTransitionPagerTitleView.setBackgroundResource(R.drawable.icon_name_jiexi_2);
                }else if(index==2){
                    colorTransitionPagerTitleView.setBackgroundResource(R.drawable.icon_name_jiexi_5);
                }
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, and the
                        // ViewPagerHelper.bind call below carries swipes back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#dc5e4f"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
