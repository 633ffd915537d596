/*
 * Shows a name's analysis text, fetched from the server for three values passed in as arguments.
 * bindViews reads the "dg", "tg" and "rg" arguments and finds the six text views. loadData, called
 * through BaseFragment, posts those values and fills the views from the response's data object.
 */
package com.talviren.ttzc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.commonlib.base.BaseFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.NameJiexiActivity;
import com.talviren.ttzc.bean.MZJPBean;
import com.talviren.ttzc.http.HttpCallback;
import com.talviren.ttzc.http.HttpUtil;
import com.talviren.ttzc.util.JsonUtil;

import java.util.HashMap;

public class NameAnalysisResultFragment extends BaseFragment {
    NameJiexiActivity activity;
    TextView jxView, jxContentView, basicView, successView, interpersonalView, characterView;
    /**
     * These start empty but are replaced in bindViews; getString returns null for a key that is
     * absent from the arguments.
     */
    String dgValue = "", tgValue = "", rgValue = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mzjp_fragment, container, false);
        activity = (NameJiexiActivity) getActivity();
        bindViews(v);
        return v;
    }

    @Override
    public void loadData() {
        super.loadData();
        // The request is sent only from loadData, not from onCreateView, so its timing follows the
        // base class's loading call.
        fetchAnalysis();
    }

    private void bindViews(View v) {
        // Arguments must be set on the fragment before its view is created, or getArguments()
        // returns null here.
        dgValue = getArguments().getString("dg");
        tgValue = getArguments().getString("tg");
        rgValue = getArguments().getString("rg");

        jxView = (TextView) v.findViewById(R.id.tv_mzjp_jx);
        jxContentView = (TextView) v.findViewById(R.id.tv_mzjp_jxcontent);
        basicView = (TextView) v.findViewById(R.id.tv_mzjp_jcy);
        successView = (TextView) v.findViewById(R.id.tv_mzjp_cgy);
        interpersonalView = (TextView) v.findViewById(R.id.tv_mzjp_rjy);
        characterView = (TextView) v.findViewById(R.id.tv_mzjp_xgy);
    }

    private void fetchAnalysis() {
        HashMap<String, String> map = new HashMap<>();
        map.put("dg", dgValue);
        map.put("tg", tgValue);
        map.put("rg", rgValue);
        // Posts the three values unchanged. On failure the text views keep whatever the layout
        // gave them, and a toast tells of it.
        HttpUtil.post(activity, "http://api.example/name_app/name_analyze.php?act=jane", map, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                MZJPBean data = JsonUtil.parseJson(response.toString(), MZJPBean.class);
                // A response that does not parse or lacks a data object leaves the views untouched
                // and shows no toast.
                if (data == null || data.getData() == null) {
                    return;
                }
                MZJPBean.DataBean value = data.getData();

                // Each of the six response fields fills its own view; a null field leaves that
                // view with empty text.
                jxView.setText(value.getJx());
                jxContentView.setText(value.getAnalyzes());
                basicView.setText(value.getBasic());
                successView.setText(value.getSuccess());
                interpersonalView.setText(value.getInterpersonal());
                characterView.setText(value.getCharact());
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(activity, "检查网络，服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
