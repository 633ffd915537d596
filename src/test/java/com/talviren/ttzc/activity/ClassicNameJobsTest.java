package com.talviren.ttzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.ttzc.Jobs;
import com.talviren.ttzc.R;
import com.talviren.ttzc.fragment.NameAnalysisFragment;
import com.talviren.ttzc.fragment.NameAnalysisResultFragment;
import com.talviren.ttzc.fragment.NameAnalyzeFragment;
import com.talviren.ttzc.fragment.SurnameFragment;
import com.talviren.ttzc.fragment.ZongheFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The jobs of tab 0, run from MainActivity against the name API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicNameJobsTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The property must be set before the activity is built, or its first requests would go to
        // the URLs as written; the wait makes sure tab 0's first page exists before a test reads
        // it.
        Jobs.useServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.waitUntil(() -> page(main, ZongheFragment.class) != null);
    }

    /** The view of the activity's fragment of that type, looked for among nested fragments too. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Breadth-first over the fragment tree: each fragment's children are appended to this copy
        // while the index walks it, so nested fragments come after their parents; null when
        // nothing matches or the match has no view yet.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return fragments.get(i).getView();
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static int drawableOf(View view) {
        // The resource id Robolectric recorded when the background was created, comparable with
        // R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void zongheSearchListsScoredNamesAndOpensTheirAnalysis() throws Exception {
        View form = page(main, ZongheFragment.class);
        // An empty surname is refused with 姓氏不能为空, and 周 is refused with 没有该姓氏.
        assertEquals("姓氏不能为空", Jobs.toastAfterClick(form.findViewById(R.id.tv_zonghe_nowxuan)));
        type(form, R.id.et_zonghe_xingshi, "周");
        assertEquals("没有该姓氏", Jobs.toastAfterClick(form.findViewById(R.id.tv_zonghe_nowxuan)));

        // Female then 双 are chosen; the checks show that picking one sex marks its icon and colour
        // and resets the other, and that switching back to male keeps 双 selected.
        form.findViewById(R.id.ll_zonghe_nv).performClick();
        form.findViewById(R.id.tv_zonghe_shuang).performClick();
        assertEquals(R.drawable.icon_home_name_woman_checked, drawableOf(form.findViewById(R.id.iv_zonghe_nv)));
        assertEquals(R.drawable.icon_home_name_man_normal, drawableOf(form.findViewById(R.id.iv_zonghe_nan)));
        assertEquals(Color.parseColor("#e6414f"), ((TextView) form.findViewById(R.id.tv_zonghe_nv)).getCurrentTextColor());
        form.findViewById(R.id.ll_zonghe_nan).performClick();
        assertEquals(R.drawable.icon_home_name_man_checked, drawableOf(form.findViewById(R.id.iv_zonghe_nan)));
        assertEquals(R.drawable.icon_home_name_woman_normal, drawableOf(form.findViewById(R.id.iv_zonghe_nv)));
        assertEquals(R.drawable.shape_orange, drawableOf(form.findViewById(R.id.tv_zonghe_shuang)));
        assertEquals(Color.parseColor("#f29643"), ((TextView) form.findViewById(R.id.tv_zonghe_dan)).getCurrentTextColor());

        type(form, R.id.et_zonghe_xingshi, "张");
        form.findViewById(R.id.tv_zonghe_nowxuan).performClick();
        ZongheNowActivity now = Jobs.next(main, ZongheNowActivity.class);
        RecyclerView names = now.findViewById(R.id.rcl_zonghenow);
        // The 4000-pixel layout in waitForRows leaves room for at least 30 rows.
        Jobs.waitForRows(names, 30);
        assertEquals(3, ((GridLayoutManager) names.getLayoutManager()).getSpanCount());
        boolean below90 = false;
        for (int i = 0; i < names.getChildCount(); i++) {
            View row = names.getChildAt(i);
            // 张 plus a two-character given name, since 双 is selected, makes three characters.
            assertEquals(3, text(row, R.id.tv_item_zonghenow_name).length());
            int score = Integer.parseInt(text(row, R.id.tv_item_zonghenow_score));
            below90 |= score < 90;
            // Scores under 90 get #ff93d8b0 and 90 or more #ffe85561: 89 takes the first, 90 the
            // second.
            assertEquals(Color.parseColor(score < 90 ? "#ff93d8b0" : "#ffe85561"),
                    ((TextView) row.findViewById(R.id.tv_item_zonghenow_score)).getCurrentTextColor());
        }
        // At least one row below 90 makes sure both colours were checked.
        assertTrue(below90);
        String first = text(names.getChildAt(0), R.id.tv_item_zonghenow_name);

        names.getChildAt(0).performClick();
        NameJiexiActivity analysis = Jobs.next(now, NameJiexiActivity.class);
        assertEquals("张", analysis.getIntent().getStringExtra("surname"));
        // The extras split the shown name: for 张明华 the name is 明华, and sex is "1" because male was
        // the last sex chosen.
        assertEquals(first.substring(1), analysis.getIntent().getStringExtra("name"));
        assertEquals("1", analysis.getIntent().getStringExtra("sex"));
    }

    @Test
    public void shiciSearchBrowsesTextsAndOpensNamesTakenFromOne() throws Exception {
        View form = page(main, ZongheFragment.class);
        type(form, R.id.et_zonghe_xingshi, "张");
        form.findViewById(R.id.tv_zonghe_shicixuan).performClick();
        GuwenActivity guwen = Jobs.next(main, GuwenActivity.class);
        RecyclerView groups = guwen.findViewById(R.id.rcl_guwen);
        Jobs.waitForRows(groups, 3);
        assertTrue(Jobs.texts(groups).containsAll(Arrays.asList("诗词歌赋", "诗经", "唐诗", "儒家经典", "论语", "道家佛经", "庄子")));

        // The search bar opens every category: ten texts a page, the short second page ends it.
        guwen.findViewById(R.id.ll_guwen_sousuo).performClick();
        GuwenSearchActivity all = Jobs.next(guwen, GuwenSearchActivity.class);
        RecyclerView texts = all.findViewById(R.id.rcl_guwen_search);
        Jobs.waitForRows(texts, 13);
        assertEquals(13, all.adapter.getData().size());
        // The reference lets the wait notice when refresh swaps in a new list; 关雎 first shows the
        // list restarted from its first page.
        List<?> before = all.adapter.getData();
        SwipeRefreshLayout refresh = all.findViewById(R.id.refresh_guwen_search);
        Jobs.pullToRefresh(refresh);
        Jobs.waitUntil(() -> all.adapter.getData() != before);
        assertEquals("关雎", all.adapter.getData().get(0).getTitle());

        // A category cell opens that category's texts.
        RecyclerView cells = groups.getChildAt(0).findViewById(R.id.rcl_itemguwen);
        // The third cell of the first group is 唐诗, as the search screen's category label confirms.
        cells.getChildAt(2).performClick();
        GuwenSearchActivity search = Jobs.next(guwen, GuwenSearchActivity.class);
        assertEquals("唐诗", text(search.getWindow().getDecorView(), R.id.tv_guwensearch_xuanze));
        RecyclerView found = search.findViewById(R.id.rcl_guwen_search);
        Jobs.waitForRows(found, 3);
        // Each row shows the title, the category in brackets and the author after 作者：.
        assertEquals(Arrays.asList("静夜思", "[唐诗]", "作者：李白"), Jobs.texts(found.getChildAt(0)));

        // 明 matches one text and 无此字 none, which empties the data and shows the R.string.empty
        // row; 明 is searched again so the data has a first item for the category waits below.
        type(search.getWindow().getDecorView(), R.id.et_guwensearch, "明");
        search.findViewById(R.id.tv_guwen_search).performClick();
        Jobs.waitUntil(() -> search.adapter.getData().size() == 1);
        type(search.getWindow().getDecorView(), R.id.et_guwensearch, "无此字");
        search.findViewById(R.id.tv_guwen_search).performClick();
        Jobs.waitUntil(() -> search.adapter.getData().isEmpty());
        Jobs.waitForRows(found, 1);
        assertEquals(Arrays.asList(search.getString(R.string.empty)), Jobs.texts(found));
        type(search.getWindow().getDecorView(), R.id.et_guwensearch, "明");
        search.findViewById(R.id.tv_guwen_search).performClick();
        Jobs.waitUntil(() -> search.adapter.getData().size() == 1);
        // The category label and its arrow icon both open the picker, each hit by a real touch;
        // items are found by name, not position. The label picks 大学 and the icon 庄子, so the list
        // ends on 庄子's texts with 知北游 first.
        for (int control : new int[] {R.id.tv_guwensearch_xuanze, R.id.iv_guwensearch_xuanze}) {
            Jobs.tap(search.findViewById(control));
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(picker.isShowing());
            List<CharSequence> names = Arrays.asList(shadowOf(picker).getItems());
            String category = control == R.id.iv_guwensearch_xuanze ? "庄子" : "大学";
            shadowOf(picker).clickOnItem(names.indexOf(category));
            Jobs.waitUntil(() -> search.adapter.getData().get(0).getTitle().equals(category.equals("庄子") ? "知北游" : "大学之道"));
            assertEquals(category, text(search.getWindow().getDecorView(), R.id.tv_guwensearch_xuanze));
        }

        found.getChildAt(0).performClick();
        ShiwenDetailActivity detail = Jobs.next(search, ShiwenDetailActivity.class);
        RecyclerView chosen = detail.findViewById(R.id.rcl_shiwendetail);
        Jobs.waitForRows(chosen, 1);
        assertEquals("知北游", text(detail.getWindow().getDecorView(), R.id.tv_shiwendetail_title));
        // The dynasty line joins the period and the author with a dot.
        assertEquals("战国.庄子", text(detail.getWindow().getDecorView(), R.id.tv_shiwendetail_chaodai));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_shiwendetail_content).startsWith("天地有大美"));
        assertEquals(3, ((GridLayoutManager) chosen.getLayoutManager()).getSpanCount());
        // The names taken from the text begin with the surname 张 from the form, three to a row.
        assertTrue(text(chosen.getChildAt(0), R.id.tv_item_shiwende_name).startsWith("张"));

        chosen.getChildAt(0).performClick();
        NameJiexiActivity analysis = Jobs.next(detail, NameJiexiActivity.class);
        // Reached this way the analysis carries no sex extra, unlike the combined search, yet
        // still loads its data.
        assertFalse(analysis.getIntent().hasExtra("sex"));
        Jobs.waitUntil(() -> analysis.data != null);
        assertEquals("张", analysis.firstNameView.getText().toString());
    }

    @Test
    public void shiciSearchShowsTheEmptyViewWhenTheServerFailsAndRetriesOnTap() throws Exception {
        Intent intent = new Intent(main, GuwenSearchActivity.class).putExtra("id", "0").putExtra("key_word", "张")
                .putExtra("title", "全部").putExtra("list", new java.util.ArrayList<>());
        Jobs.useDeadServer();
        GuwenSearchActivity search = Robolectric.buildActivity(GuwenSearchActivity.class, intent).setup().get();
        RecyclerView texts = search.findViewById(R.id.rcl_guwen_search);
        Jobs.waitForRows(texts, 1);
        assertTrue(Jobs.texts(texts).contains(search.getString(R.string.empty)));

        Jobs.useServer();
        // Tapping the empty view retries; ten or more items means a full first page arrived.
        search.emptyView.performClick();
        Jobs.waitUntil(() -> search.adapter.getData().size() >= 10);
    }

    @Test
    public void shiwenDetailStaysOpenWhenTheAnswerHoldsNoDetail() throws Exception {
        // One body is not JSON and one is JSON without a data key; both come with status 200, so
        // the app takes its success path and must leave the title empty.
        for (String body : new String[] {"<html>502 Bad Gateway</html>", "{\"result\":1,\"msg\":\"没有该诗文\"}"}) {
            AtomicInteger answered = Jobs.useServerAnswering(body);
            Intent intent = new Intent(main, ShiwenDetailActivity.class).putExtra("surname", "张").putExtra("id", "1");
            ShiwenDetailActivity detail = Robolectric.buildActivity(ShiwenDetailActivity.class, intent).setup().get();
            Jobs.waitUntil(() -> answered.get() > 0);
            // answered counts once the server has replied, which can be before the callback
            // reaches the main looper; the sleep and idle let it run before the check.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_shiwendetail_title));
        }
    }

    /** Opens 姓名解析 by tapping its title and returns its form. */
    private View openAnalysisForm() {
        // The title strip sits two levels inside indicator_guwen; its second title moves the pager
        // to page 1, the analysis form.
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator_guwen)).getChildAt(0);
        ((ViewGroup) titles.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_guwen)).getCurrentItem());
        return page(main, NameAnalysisFragment.class);
    }

    /** Asks 姓名解析 for the analysis of the name. */
    private NameJiexiActivity analyse(String surname, String name, boolean female) throws Exception {
        View form = openAnalysisForm();
        // The analysis form reuses the ll_zonghe_nv id for its female choice.
        if (female) {
            form.findViewById(R.id.ll_zonghe_nv).performClick();
        }
        type(form, R.id.et_jixxi_xingshi, surname);
        type(form, R.id.et_jiexi_name, name);
        form.findViewById(R.id.tv_jiexi_jiexi).performClick();
        return Jobs.next(main, NameJiexiActivity.class);
    }

    @Test
    public void nameAnalysisFormChecksTheNameAndOpensTheAnalysis() throws Exception {
        View form = openAnalysisForm();
        type(form, R.id.et_jixxi_xingshi, "王");
        // With a surname but no given name the form refuses with 姓名不能为空; with 周 and a name it
        // refuses the surname.
        assertEquals("姓名不能为空", Jobs.toastAfterClick(form.findViewById(R.id.tv_jiexi_jiexi)));
        type(form, R.id.et_jixxi_xingshi, "周");
        type(form, R.id.et_jiexi_name, "明");
        assertEquals("没有该姓氏", Jobs.toastAfterClick(form.findViewById(R.id.tv_jiexi_jiexi)));

        NameJiexiActivity analysis = analyse("王", "怡然", true);
        Intent intent = analysis.getIntent();
        // Choosing female sends sex "2", where the combined search sent "1" for male.
        assertEquals(Arrays.asList("王", "怡然", "2"),
                Arrays.asList(intent.getStringExtra("surname"), intent.getStringExtra("name"), intent.getStringExtra("sex")));
    }

    @Test
    public void nameJiexiShowsCharactersStarsAndThreePages() throws Exception {
        NameJiexiActivity analysis = analyse("王", "怡然", true);
        // The test takes a set pager adapter as the sign that the analysis has loaded.
        Jobs.waitUntil(() -> analysis.viewPager.getAdapter() != null);
        assertEquals("王怡然", "" + analysis.firstNameView.getText() + analysis.secondNameView.getText() + analysis.thirdNameView.getText());
        assertEquals(100, analysis.data.getScore());
        for (View star : new View[] {analysis.star1, analysis.star2, analysis.star3, analysis.star4, analysis.star5}) {
            assertEquals(R.drawable.jty_x, drawableOf(star));
        }

        View explain = page(analysis, NameAnalyzeFragment.class);
        RecyclerView characters = explain.findViewById(R.id.rcl_namejiexi_hanyi);
        RecyclerView grids = explain.findViewById(R.id.rcl_namejiexi_fenxi);
        // One character row per character of the full name, the second being 怡, and five grid
        // rows.
        Jobs.waitForRows(characters, 3);
        Jobs.waitForRows(grids, 5);
        assertTrue(Jobs.texts(characters.getChildAt(1)).contains("怡"));
        String[] labels = {"天格含义", "人格含义", "地格含义", "外格含义", "总格含义"};
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], text(grids.getChildAt(i), R.id.tv_itemfenxi_hanyi));
            // Grid rows keep the data's order, labelled 天格 to 总格, each showing its entry's title;
            // the first title starts with 天格 followed by the getTg value.
            assertEquals(analysis.data.getGrid().get(i).getTitle(), text(grids.getChildAt(i), R.id.tv_itemfenxi_ji));
        }
        assertTrue(text(grids.getChildAt(0), R.id.tv_itemfenxi_ji).startsWith("天格" + analysis.data.getTg()));

        ViewGroup titles = (ViewGroup) ((ViewGroup) analysis.indicator.getChildAt(0)).getChildAt(0);
        View origins = page(analysis, SurnameFragment.class);
        RecyclerView originList = origins.findViewById(R.id.rcl_xsqy);
        // The surname-origin page stays empty until its tab is chosen, the lazy load the test
        // expects; then its first row's title is 起源.
        assertEquals(0, originList.getAdapter().getItemCount());
        titles.getChildAt(2).performClick();
        assertEquals(2, analysis.viewPager.getCurrentItem());
        Jobs.waitForRows(originList, 3);
        assertEquals("起源", text(originList.getChildAt(0), R.id.tv_itemxsqy_title));

        titles.getChildAt(1).performClick();
        View verdict = page(analysis, NameAnalysisResultFragment.class);
        // The verdict page also loads on selection; a content text starting with 天格属 marks the
        // load.
        Jobs.waitUntil(() -> text(verdict, R.id.tv_mzjp_jxcontent).startsWith("天格属"));
        assertFalse(text(verdict, R.id.tv_mzjp_jx).isEmpty());
    }

    @Test
    public void nameJiexiShowsACompoundSurnameWholeWithItsOrigin() throws Exception {
        NameJiexiActivity analysis = analyse("欧阳", "雪清", true);
        Jobs.waitUntil(() -> analysis.viewPager.getAdapter() != null);
        // A two-character surname stays whole in the first view and the given name fills the other
        // two.
        assertEquals(Arrays.asList("欧阳", "雪", "清"), Arrays.asList(analysis.firstNameView.getText().toString(),
                analysis.secondNameView.getText().toString(), analysis.thirdNameView.getText().toString()));
        ViewGroup titles = (ViewGroup) ((ViewGroup) analysis.indicator.getChildAt(0)).getChildAt(0);
        titles.getChildAt(2).performClick();
        RecyclerView originList = page(analysis, SurnameFragment.class).findViewById(R.id.rcl_xsqy);
        Jobs.waitForRows(originList, 2);
        long origins = Jobs.records("O").stream().filter(origin -> origin[1].equals("欧阳")).count();
        assertEquals(origins, originList.getAdapter().getItemCount());
    }

    @Test
    public void nameJiexiHidesMissingCharactersAndRanksStarsByScore() throws Exception {
        NameJiexiActivity analysis = analyse("张", "明", false);
        Jobs.waitUntil(() -> analysis.viewPager.getAdapter() != null);
        // With a one-character given name the third view is hidden.
        assertEquals(View.GONE, analysis.thirdNameView.getVisibility());
        assertEquals("明", analysis.secondNameView.getText().toString());
        int score = analysis.data.getScore();
        // 90 and up give 5 full stars, 80 to 89 give 4, down to 1 below 60; for 85, stars 1 to 4
        // are jty_x and star 5 jty_hx.
        int full = score >= 90 ? 5 : score >= 80 ? 4 : score >= 70 ? 3 : score >= 60 ? 2 : 1;
        View[] stars = {analysis.star1, analysis.star2, analysis.star3, analysis.star4, analysis.star5};
        for (int i = 0; i < 5; i++) {
            assertEquals(i < full ? R.drawable.jty_x : R.drawable.jty_hx, drawableOf(stars[i]));
        }
        // 张明 must score under 90, so at least one hollow star is checked.
        assertTrue(full < 5);
    }
}
