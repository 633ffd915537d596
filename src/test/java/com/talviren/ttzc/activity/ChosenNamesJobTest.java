package com.talviren.ttzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.Jobs;
import com.talviren.ttzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChosenNamesJobTest {

    @Test
    public void retriesFromEmptyViewRefreshesAndOpensAList() throws Exception {
        // A dead server makes the first load fail, so the list shows only the empty-view row.
        Jobs.useDeadServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(2).performClick();
        // The fragment's view exists only after its tab is chosen; its root is the
        // SwipeRefreshLayout cast below.
        Jobs.waitUntil(() -> activity.selectedNameFragment.getView() != null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.selectedNameFragment.getView();
        RecyclerView list = refresh.findViewById(R.id.rcl_jinxuanname);
        Jobs.waitForRows(list, 1);
        assertEquals(Arrays.asList("暂无数据，点击重试"), Jobs.texts(list));

        Jobs.useServer();
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        List<String[]> lists = Jobs.records("L");
        Jobs.waitForRows(list, lists.size());
        assertEquals(lists.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < lists.size(); i++) {
            String[] l = lists.get(i);
            View row = list.getChildAt(i);
            // Field 3 is the row title and field 4 a comma list of names, so "a,b,c" shows as
            // 数量：3个; field 2 equal to "1" selects the jxhm_nan icon, anything else jxhm_nv.
            assertEquals(Arrays.asList(l[3], "数量：" + l[4].split(",").length + "个"), Jobs.texts(row));
            int sexIcon = l[2].equals("1") ? R.drawable.jxhm_nan : R.drawable.jxhm_nv;
            assertEquals(sexIcon, shadowOf(row.findViewById(R.id.iv_item_jinxuan).getBackground()).getCreatedFromResId());
        }

        List<?> before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        List<String> rows = Jobs.texts(list);
        // Set by hand because pullToRefresh only calls the listener; waiting for it to turn false
        // then waits for the reload to finish.
        refresh.setRefreshing(true);
        Jobs.pullToRefresh(refresh);
        Jobs.waitUntil(() -> !refresh.isRefreshing());
        // A new list object shows the data was reloaded, and the equal texts show the rows came
        // back the same.
        assertNotSame(before, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
        Jobs.waitForRows(list, lists.size());
        assertEquals(rows, Jobs.texts(list));

        list.getChildAt(1).performClick();
        JinxuanDeActivity detail = Jobs.next(activity, JinxuanDeActivity.class);
        TextView title = detail.findViewById(R.id.tv_jinxuande_title);
        Jobs.waitUntil(() -> title.length() > 0);
        assertEquals(lists.get(1)[3], title.getText().toString());
        // The detail shows the list's title and its names with commas replaced by 、.
        assertEquals(lists.get(1)[4].replace(",", "、"),
                ((TextView) detail.findViewById(R.id.tv_jinxuande_content)).getText().toString());
    }
}
