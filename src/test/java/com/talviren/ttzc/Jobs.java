package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import nameserver.NameServer;

/**
 * Test helpers: the name API stand-in on a free loopback port, waiting on the main looper for
 * answers, following started activities and reading what a screen shows.
 */
public final class Jobs {
    private static HttpServer server;

    /** Starts the stand-in once and points the app at it through ttzc.server. */
    public static void useServer() throws Exception {
        if (server == null) {
            server = NameServer.start(0);
        }
        System.setProperty("ttzc.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Points the app at a loopback port where nothing listens, so every request fails. */
    public static void useDeadServer() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        System.setProperty("ttzc.server", "http://127.0.0.1:" + socket.getLocalPort());
    }

    /** Points the app at a loopback server that answers every request with the body; counts its answers. */
    public static AtomicInteger useServerAnswering(final String body) throws IOException {
        final AtomicInteger answered = new AtomicInteger();
        HttpServer canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        canned.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            answered.incrementAndGet();
        });
        canned.start();
        System.setProperty("ttzc.server", "http://127.0.0.1:" + canned.getAddress().getPort());
        return answered;
    }

    /** The stand-in's data records of one type (the first field), split at tabs, in file order. */
    public static List<String[]> records(String type) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/nameserver/names-data.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith(type + "\t")) {
                out.add(line.split("\t"));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Clicks the view, waits for a new toast and returns its text. */
    public static String toastAfterClick(View view) throws InterruptedException {
        final int before = ShadowToast.shownToastCount();
        view.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the laid-out view at its centre as a finger does: a touch down and up sent through its window. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no size to touch", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that the given one started last, which must be of type cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of all TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Does what a pull on the SwipeRefreshLayout does at its end: tells its refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Waits until the list shows at least count rows. */
    public static void waitForRows(final RecyclerView list, final int count) throws InterruptedException {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.getChildCount() >= count;
        });
    }
}
