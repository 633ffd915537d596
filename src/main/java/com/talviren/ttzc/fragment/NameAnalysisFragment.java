/*
 * Collects a surname, a given name and a sex, and asks the server whether the name can be analysed
 * before opening the analysis screen. Two clickable layouts act as a radio pair over the male flag
 * and repaint their texts and icons. The analyse button checks the inputs and posts them; on a
 * zero result it starts NameJiexiActivity with the same three values as extras. The response is
 * checked only for its result code and is not passed on.
 */
package com.talviren.ttzc.fragment;

import android.app.Activity;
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

import com.talviren.commonlib.base.BaseFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.NameJiexiActivity;
import com.talviren.ttzc.bean.NameJiexiBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.HashMap;

public class NameAnalysisFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Declared as Activity but filled from a MainActivity cast, so attaching this fragment to
     * another host activity throws ClassCastException.
     */
    Activity activity;

    LinearLayout maleLayout, femaleLayout;
    ImageView maleIcon, femaleIcon;
    TextView maleText, femaleText;
    EditText surnameInput, nameInput;
    TextView analyzeButton;

    /**
     * Selected sex; it is true until the female layout is tapped, and it is sent as "1" for male
     * and "2" for female.
     */
    boolean male = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.namejiexi_fragment, container, false);
        activity = (MainActivity) getActivity();
        bindViews(v);
        return v;
    }

    @Override
    public void loadData() {
        super.loadData();
        setupData();
    }

    private void bindViews(View v) {
        maleLayout = (LinearLayout) v.findViewById(R.id.ll_zonghe_nan);
        maleIcon = (ImageView) v.findViewById(R.id.iv_zonghe_nan);
        maleText = (TextView) v.findViewById(R.id.tv_zonghe_nan);
        femaleLayout = (LinearLayout) v.findViewById(R.id.ll_zonghe_nv);
        femaleIcon = (ImageView) v.findViewById(R.id.iv_zonghe_nv);
        femaleText = (TextView) v.findViewById(R.id.tv_zonghe_nv);
        surnameInput = (EditText) v.findViewById(R.id.et_jixxi_xingshi);
        nameInput = (EditText) v.findViewById(R.id.et_jiexi_name);
        analyzeButton = (TextView) v.findViewById(R.id.tv_jiexi_jiexi);

        // All three clickable views share this fragment as their listener; onClick tells them
        // apart by view id.
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        analyzeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zonghe_nan:
                // Repaints only when the choice changes, so tapping the option that is already
                // selected does nothing.
                if (!male) {
                    male = true;
                    maleText.setTextColor(Color.parseColor("#396fb7"));
                    maleIcon.setBackgroundResource(R.drawable.icon_home_name_man_checked);
                    femaleText.setTextColor(Color.parseColor("#333333"));
                    femaleIcon.setBackgroundResource(R.drawable.icon_home_name_woman_normal);
                }
                break;
            case R.id.ll_zonghe_nv:
                if (male) {
                    male = false;
                    maleText.setTextColor(Color.parseColor("#333333"));
                    maleIcon.setBackgroundResource(R.drawable.icon_home_name_man_normal);
                    femaleText.setTextColor(Color.parseColor("#e6414f"));
                    femaleIcon.setBackgroundResource(R.drawable.icon_home_name_woman_checked);
                }
                break;
            case R.id.tv_jiexi_jiexi:
                // Inputs are trimmed, so entries made only of whitespace count as empty.
                final String surname = surnameInput.getText().toString().trim();
                final String name = nameInput.getText().toString().trim();
                // Both parts must be non-empty; otherwise nothing is sent and an error toast
                // appears.
                if (surname != null && !surname.isEmpty() && name != null && !name.isEmpty()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("surname", surname);
                    map.put("name", name);
                    map.put("sex", male ? "1" : "2");
                    map.put("name", name);
                    HttpUtil.post(activity, "http://api.example/name_app/name_analyze.php?act=index", map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            NameJiexiBean data = JsonUtil.parseJson(response.toString(), NameJiexiBean.class);
                            // A response that cannot be parsed is dropped without any message.
                            if (data == null) {
                                return;
                            }
                            // A result of 0 opens the analysis screen with the typed values; any
                            // other result shows a toast instead.
                            if (data.getResult() == 0) {
                                Intent intent = new Intent(activity, NameJiexiActivity.class);
                                // The extras repeat what the user typed rather than anything from
                                // the response, so the next screen relies on these keys.
                                intent.putExtra("surname", surname);
                                intent.putExtra("name", name);
                                intent.putExtra("sex", male? "1" : "2");
                                startActivity(intent);
                            } else {
                                Toast.makeText(activity, "没有该姓氏", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A network or server failure only produces a toast, and the inputs
                            // stay as typed.
                            Toast.makeText(activity, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setupData() {
    }
}
