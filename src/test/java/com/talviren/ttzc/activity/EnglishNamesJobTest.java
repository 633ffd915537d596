package com.talviren.ttzc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EnglishNamesJobTest {

    @Test
    public void listsFiltersJumpsByLetterAndOpensAName() throws Exception {
        Jobs.useServer();
        List<String[]> names = Jobs.records("E");
        names.sort((a, b) -> a[2].compareToIgnoreCase(b[2]));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(1).performClick();
        Jobs.waitUntil(() -> activity.englishNameFragment.getView() != null);
        View root = activity.englishNameFragment.getView();
        RecyclerView list = root.findViewById(R.id.main_recycler);
        Jobs.waitForRows(list, names.size());
        assertEquals(rows(names, ""), Jobs.texts(list));
        for (int i = 0; i < names.size(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.iv_item_en);
            int sexIcon = names.get(i)[4].equals("1") ? R.drawable.ywxm_nan : R.drawable.ywxm_nv;
            assertEquals(sexIcon, shadowOf(icon.getBackground()).getCreatedFromResId());
        }

        // Touch H (row 7 of the 27-row letter bar A-Z, #); then, in a list shorter than its rows,
        // the top row is the first H name.
        View bar = root.findViewById(R.id.main_side_bar);
        assertEquals(firstOf(names, "H"), jump(bar, 7, list));
        // With a search typed, D (row 3) jumps to the first D name of the rows shown.
        EditText search = root.findViewById(R.id.main_search);
        search.setText("a");
        assertEquals(firstOf(names.stream().filter(n -> n[2].contains("a")).collect(Collectors.toList()), "D"), jump(bar, 3, list));

        search.setText("li");
        Jobs.waitForRows(list, 1);
        assertEquals(rows(names, "li"), Jobs.texts(list));
        // The second match is opened by tapping the second row of the filtered list.
        String[] name = names.stream().filter(n -> n[2].contains("li")).skip(1).findFirst().get();
        list.getChildAt(1).performClick();
        EnnameDeActivity detail = Jobs.next(activity, EnnameDeActivity.class);
        TextView english = detail.findViewById(R.id.tv_ennamede_en);
        Jobs.waitUntil(() -> english.length() > 0);
        assertEquals(name[2], english.getText().toString());
        assertEquals(name[3], ((TextView) detail.findViewById(R.id.tv_ennamede_china)).getText().toString());
        assertEquals("含义：" + name[5], ((TextView) detail.findViewById(R.id.tv_ennamede_hanyi)).getText().toString());
        int sexImage = name[4].equals("1") ? R.drawable.ywmjx_nan : R.drawable.ywmjx_tx;
        assertEquals(sexImage, shadowOf(detail.findViewById(R.id.iv_ennamede).getBackground()).getCreatedFromResId());

        search.setText("");
        Jobs.waitForRows(list, names.size());
        assertEquals(rows(names, ""), Jobs.texts(list));
    }

    /** Touches the letter bar's row (0 to 26: A to Z, #) and returns the list's top row, the list laid out shorter than its rows. */
    private static int jump(View bar, int row, RecyclerView list) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, bar.getHeight() * (row + 0.5f) / 27, 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 240);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static int firstOf(List<String[]> names, String letter) {
        int first = 0;
        while (!names.get(first)[2].startsWith(letter)) {
            first++;
        }
        return first;
    }

    /** The rows the list should show: each name containing part, as "English  Chinese". */
    private static List<String> rows(List<String[]> names, String part) {
        List<String> out = new ArrayList<>();
        for (String[] n : names) {
            if (n[2].contains(part)) {
                out.add(n[2] + "  " + n[3]);
            }
        }
        return out;
    }
}
