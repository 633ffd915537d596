/*
 * Drives the name-count tab through each outcome of a query: blank input, failed connection,
 * unknown name, a name with counts, and an answer listing nothing. Jobs switches the server
 * between a dead one, one that gives a fixed answer, and the normal one, and each switch is put
 * back before the next step. A found name gives three rows: a summary count, then sex and
 * birth-decade distributions. The bars helper reads each distribution row's nested list, checks
 * each bar's width and colours, and returns its text for comparison.
 */
package com.talviren.ttzc.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.ttzc.Jobs;
import com.talviren.ttzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepeatNameJobTest {

    @Test
    public void promptsReportsErrorsAndShowsCountsWithBars() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(3).performClick();
        Jobs.waitUntil(() -> activity.repeatNameFragment.getView() != null);
        View root = activity.repeatNameFragment.getView();
        EditText input = root.findViewById(R.id.et_chong);
        View query = root.findViewById(R.id.tv_chong_search);
        // With no input the query is refused with a prompt toast before anything is sent.
        assertEquals("请输入名字", Jobs.toastAfterClick(query));
        input.setText("张伟");
        Jobs.useDeadServer();
        // The input is already set, so the dead server makes the request fail and the
        // network-error toast is shown.
        assertEquals("检查网络，服务器连接失败", Jobs.toastAfterClick(query));
        Jobs.useServer();
        input.setText("张三");
        // A name absent from the data gives the not-found toast instead of rows.
        assertEquals("没有查到叫张三的人", Jobs.toastAfterClick(query));

        // 张伟 in the data: men 10500 and women 1000 in 1960 1200, 1970 3600, 1980 4600, 1990 2100.
        input.setText("张伟");
        query.performClick();
        RecyclerView list = root.findViewById(R.id.rcl_chong);
        // Three rows: the summary count, the sex distribution and the decade distribution.
        Jobs.waitForRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView count = list.getChildAt(0).findViewById(R.id.tv_item_chong_text);
        assertEquals("全国跟张伟同名的有多少人？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_chong_title)).getText().toString());
        // The total is men plus women: 10500 + 1000 = 11500.
        assertEquals("通过全国14亿公民身份信息系统查询，全国叫张伟的有11500人", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rcl_item_chong).getVisibility());
        // Percentages are shares of 11500, rounded: 10500/11500 = 91.3 gives 91, 1000/11500 = 8.7
        // gives 9 (truncating would give 8), and the decades give 10.4, 31.3, 40.0 and 18.3, so
        // 10, 31, 40 and 18.
        assertEquals(Arrays.asList("性别分布:男性:91%:女性:9%", "出生年代分布:1960年代:10%:1970年代:31%:1980年代:40%:1990年代:18%"),
                Arrays.asList(bars(list.getChildAt(1)), bars(list.getChildAt(2))));

        // A later search whose answer lists nothing clears the rows of the one before.
        Jobs.useServerAnswering("{\"result\":0,\"data\":{\"list\":[]}}");
        input.setText("李娜");
        query.performClick();
        // The empty answer must drop the three rows left by the previous search, so the adapter
        // count falls to zero.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // Restores the normal server after the fixed answer.
        Jobs.useServer();
    }

    /**
     * A result row's title and its bars as "title:key:N%:...", checking that only the bars show and
     * that each bar is N% of two thirds of the screen wide, in its key's colours.
     */
    private static String bars(View row) {
        // In a distribution row the plain count text is hidden and only the bar list is visible.
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_chong_text).getVisibility());
        RecyclerView bars = row.findViewById(R.id.rcl_item_chong);
        assertEquals(View.VISIBLE, bars.getVisibility());
        List<String> out = new ArrayList<>();
        out.add(((TextView) row.findViewById(R.id.tv_item_chong_title)).getText().toString());
        // Integer division, so the full bar width is two thirds of the screen width rounded down.
        int full = row.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        for (int i = 0; i < bars.getChildCount(); i++) {
            View bar = bars.getChildAt(i).findViewById(R.id.iv_itemitemchong);
            TextView num = bars.getChildAt(i).findViewById(R.id.tv_itemitemchong_num);
            String key = ((TextView) bars.getChildAt(i).findViewById(R.id.tv_itemitemchong)).getText().toString();
            String pct = num.getText().toString();
            out.add(key + pct);
            int n = Integer.parseInt(pct.replace("%", ""));
            // The expected width truncates twice; for example, with full = 320, 91% gives 91 × 320
            // / 100 = 291.
            assertEquals(n * full / 100, bar.getLayoutParams().width);
            // The first colour is the bar's background and the second is the percentage text
            // colour. The male and female keys each have their own pair, and any other key, such
            // as a decade, gets the third pair.
            String[] colours = key.equals("男性:") ? new String[] {"#c1ddf3", "#3e73b8"}
                    : key.equals("女性:") ? new String[] {"#fed3d7", "#e74956"} : new String[] {"#fef1e6", "#f29948"};
            assertEquals(Color.parseColor(colours[0]), ((ColorDrawable) bar.getBackground()).getColor());
            assertEquals(Color.parseColor(colours[1]), num.getCurrentTextColor());
        }
        // The keys already end in a colon, so joining with colons gives text such as
        // "title:key:91%:key:9%".
        return String.join(":", out);
    }
}
