/*
 * Runs a minimal BaseActivity subclass and checks the frame the base class builds around it. The
 * title comes from getTitleText, the layout from getLayoutId goes into ll_parent, and initView and
 * initData run once each, in that order. The right icon starts a share of the app's APK, and the
 * left icon finishes the activity.
 */
package com.talviren.ttzc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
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
public class BaseActivityTest {

    /**
     * Overrides only the four hooks and logs the two init calls in calls, so their order can be
     * asserted.
     */
    public static class Sample extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override public String getTitleText() { return "Sample title"; }
        @Override public int getLayoutId() { return R.layout.empty_layout; }
        @Override public void initView() { calls.add("initView"); }
        @Override public void initData() { calls.add("initData"); }
    }

    @Test
    public void showsTitleAndContentThenBackFinishesAndShareSendsTheApk() throws Exception {
        Sample activity = Robolectric.buildActivity(Sample.class).setup().get();
        assertEquals("Sample title", ((TextView) activity.findViewById(R.id.tv_basetitle)).getText().toString());
        ViewGroup parent = activity.findViewById(R.id.ll_parent);
        // Exactly one child: the inflated empty layout, added once.
        assertEquals(1, parent.getChildCount());
        assertEquals(activity.getString(R.string.empty), ((TextView) parent.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("initView", "initData"), activity.calls);

        Jobs.tap(activity.findViewById(R.id.iv_right));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String apk = activity.getApplicationInfo().sourceDir;
        assertFalse(apk.isEmpty());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The APK is shared through a content Uri whose path ends with the install path, not as a
        // file Uri.
        assertTrue(stream.getPath().endsWith(apk));

        // Checked before the tap, so the assertion after it shows the left icon itself finishes
        // the activity.
        assertFalse(activity.isFinishing());
        Jobs.tap(activity.findViewById(R.id.iv_left));
        assertTrue(activity.isFinishing());
    }
}
