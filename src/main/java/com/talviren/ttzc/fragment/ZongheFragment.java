/*
 * Gathers naming choices (sex, single or double given name, and a surname) and checks the surname
 * with the server before opening a result screen. Six views register this fragment as their click
 * listener. onClick flips the isMale and isSingle flags and restyles each pair so that one side
 * looks selected. Both search buttons check the trimmed surname, send the same request and, when
 * the result code is 0, open either ZongheNowActivity with the returned list or GuwenActivity with
 * the surname. Other result codes show a toast, and a response that cannot be parsed does nothing.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.commonlib.base.BaseLazyFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.GuwenActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.ZongheNowActivity;
import com.talviren.ttzc.bean.ZongheNowBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick handles every control and tells them
 * apart by view id.
 */
public class ZongheFragment extends BaseLazyFragment implements View.OnClickListener {
    LinearLayout manLayout, womanLayout;
    ImageView manIcon, womanIcon;
    TextView manText, womanText;
    EditText surnameInput;
    TextView singleText, doubleText;
    TextView nowSelectText, shiciSelectText;

    /**
     * Read whenever a request is built. isMale true sends sex "1" and false sends "2"; isSingle
     * true sends type "1" and false sends "2".
     */
    boolean isMale = true;
    boolean isSingle = true;

    MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zonghe_fragment,container,false);
        // The host must be MainActivity or this cast throws. The reference is used as the Context
        // for toasts, requests and intents.
        activity = (MainActivity) getActivity();

        initViews(view);
        return view;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initData();
    }

    private void initViews(View view) {
        manLayout = (LinearLayout) view.findViewById(R.id.ll_zonghe_nan);
        manIcon = (ImageView) view.findViewById(R.id.iv_zonghe_nan);
        manText = (TextView) view.findViewById(R.id.tv_zonghe_nan);
        womanLayout = (LinearLayout) view.findViewById(R.id.ll_zonghe_nv);
        womanIcon = (ImageView) view.findViewById(R.id.iv_zonghe_nv);
        womanText = (TextView) view.findViewById(R.id.tv_zonghe_nv);
        surnameInput = (EditText) view.findViewById(R.id.et_zonghe_xingshi);
        singleText = (TextView) view.findViewById(R.id.tv_zonghe_dan);
        doubleText = (TextView) view.findViewById(R.id.tv_zonghe_shuang);
        nowSelectText = (TextView) view.findViewById(R.id.tv_zonghe_nowxuan);
        shiciSelectText = (TextView) view.findViewById(R.id.tv_zonghe_shicixuan);

        // Registering the fragment on all six views sends every click to onClick.
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        singleText.setOnClickListener(this);
        doubleText.setOnClickListener(this);
        nowSelectText.setOnClickListener(this);
        shiciSelectText.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_zonghe_nan:
                // The guard turns a tap on the option already selected into a no-op. Colors and
                // icons swap only when the choice really changes: blue text and a checked icon for
                // male, red text for female, gray for the other side.
                if(!isMale){
                    isMale = true;

                    manText.setTextColor(Color.parseColor("#396fb7"));
                    manIcon.setBackgroundResource(R.drawable.icon_home_name_man_checked);
                    womanText.setTextColor(Color.parseColor("#333333"));
                    womanIcon.setBackgroundResource(R.drawable.icon_home_name_woman_normal);
                }
                break;

            case R.id.ll_zonghe_nv:
                if(isMale){
                    isMale = false;

                    manText.setTextColor(Color.parseColor("#333333"));
                    manIcon.setBackgroundResource(R.drawable.icon_home_name_man_normal);
                    womanText.setTextColor(Color.parseColor("#e6414f"));
                    womanIcon.setBackgroundResource(R.drawable.icon_home_name_woman_checked);
                }
                break;

            case R.id.tv_zonghe_dan:
                // Same pattern for name length. The chosen option gets the orange shape with white
                // text, and the other gets a transparent background with orange text.
                if(!isSingle){
                    singleText.setBackgroundResource(R.drawable.shape_orange);
                    singleText.setTextColor(Color.parseColor("#ffffff"));
                    // A color of 0 is fully transparent, and setting it replaces the orange shape
                    // drawable as the background.
                    doubleText.setBackgroundColor(0);
                    doubleText.setTextColor(Color.parseColor("#f29643"));
                    isSingle = true;
                }
                break;

            case R.id.tv_zonghe_shuang:
                if(isSingle){
                    singleText.setBackgroundColor(0);
                    singleText.setTextColor(Color.parseColor("#f29643"));
                    doubleText.setBackgroundResource(R.drawable.shape_orange);
                    doubleText.setTextColor(Color.parseColor("#ffffff"));
                    isSingle = false;
                }
                break;

            case R.id.tv_zonghe_nowxuan:
                // Trimming makes whitespace-only input count as empty, so "  " gets the
                // empty-surname toast and sends no request.
                final String nowSurname = surnameInput.getText().toString().trim();
                if(nowSurname == null || nowSurname.isEmpty()){
                    Toast.makeText(activity, "姓氏不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    HashMap<String,String> nowParams = new HashMap<>();
                    nowParams.put("surname",nowSurname);
                    // For example, female with a double name sends sex "2" and type "2". Both
                    // buttons always ask for page "1" with 30 items.
                    nowParams.put("sex",isMale ? "1" : "2");
                    nowParams.put("type",isSingle ? "1" : "2");
                    nowParams.put("pageSize","30");
                    nowParams.put("page","1");

                    // The callback runs after the click handler has returned. It keeps nowParams
                    // so the sex it forwards is the value that was sent, even if the user changes
                    // it while the request is in flight.
                    HttpUtil.request(activity, "http://names.example/name_app/normalName_screen.php?act=index", nowParams, new HttpCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            ZongheNowBean zongheNowBean = JsonUtil.fromJson(object.toString(),ZongheNowBean.class);
                            // A response that does not parse ends here with no toast and no
                            // navigation.
                            if (zongheNowBean == null) {
                                return;
                            }
                            // Result 0 means the surname is known. Any other code shows the
                            // not-found toast.
                            if(zongheNowBean.getResult() == 0){
                                List<ZongheNowBean.DataBean> nowList = zongheNowBean.getData();
                                Intent intent = new Intent(activity,ZongheNowActivity.class);
                                // The cast throws ClassCastException if the returned list type
                                // does not implement Serializable. A null list passes through as a
                                // null extra.
                                intent.putExtra("list", (Serializable) nowList);
                                // Forwards sex as the string "1" or "2", not as a boolean.
                                intent.putExtra("sex",nowParams.get("sex"));
                                startActivity(intent);
                            }else{
                                Toast.makeText(activity, "没有该姓氏", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            Toast.makeText(activity, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                break;

            case R.id.tv_zonghe_shicixuan:
                // Same check, parameters and endpoint as the other search button; only the
                // destination on success differs.
                final String surname = surnameInput.getText().toString().trim();
                if(surname == null || surname.isEmpty()){
                    Toast.makeText(activity, "姓氏不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    HashMap<String,String> params = new HashMap<>();
                    params.put("surname",surname);
                    params.put("sex",isMale ? "1" : "2");
                    params.put("type",isSingle ? "1" : "2");
                    params.put("pageSize","30");
                    params.put("page","1");

                    // Uses the same screening request purely to confirm that the surname exists
                    // before moving on.
                    HttpUtil.request(activity, "http://names.example/name_app/normalName_screen.php?act=index", params, new HttpCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            ZongheNowBean bean = JsonUtil.fromJson(object.toString(),ZongheNowBean.class);
                            if (bean == null) {
                                return;
                            }
                            // On result 0 the returned data list is not used; GuwenActivity
                            // receives only the surname under "name".
                            if(bean.getResult() == 0){
                                Intent intent = new Intent(activity,GuwenActivity.class);
                                // The checked surname is passed on, not the input as it is now.
                                intent.putExtra("name",surname);
                                startActivity(intent);
                            }else{
                                Toast.makeText(activity, "没有该姓氏", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Network failure gives the same toast as the other search button, and
                            // no navigation happens.
                            Toast.makeText(activity, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }
}
