/*
 * Robolectric tests that start MainActivity through its lifecycle and drive it through the
 * WebView's shadow. The first test checks that the WebView sits inside the swipe layout, the URL
 * it loaded, when the progress bar shows and hides, that a finished page clears the spinner and
 * that a refresh reloads. The second calls the Android bridge on a background thread, as WebView
 * does, to insert, list and delete bets. The fields are set when each test instance is built, so
 * each test works on its own activity.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** MainActivity as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs onCreate through onResume, so the URL is loaded and the bridge registered
     * before any test body runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webview);
    private final ShadowWebView page = shadowOf(webView);

    @Test
    public void launchShowsTheSiteWithProgressSpinnerAndRefresh() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        assertSame(swipe, webView.getParent());
        // The site_url string resource must resolve to this address.
        assertEquals("http://localhost:8080/", page.getLastLoadedUrl());

        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        // The spinner is turned on by hand so the next assertion can show that onPageFinished
        // turned it off.
        swipe.setRefreshing(true);
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());

        // A swipe ends in the listener that the layout holds.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Reflection reads the layout's private mListener field, so this step depends on that
        // internal name; the listener it finds is the activity set in onCreate, and calling it
        // stands in for a real swipe.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Exactly one reload, coming from onRefresh.
        assertEquals(1, page.getReloadInvocations());
    }

    /** Calls the bridge on a thread of its own, as WebView does. */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        // The wait is capped at 10 seconds; an exception from the bridge arrives wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void pageStoresListsAndDeletesBets() throws Exception {
        // The object registered in onCreate under the name Android.
        MainActivity.WebAppInterface android = (MainActivity.WebAppInterface) page.getJavascriptInterface("Android");
        fromPage(() -> {
            android.insertData("first");
            // The 5 ms pause gives the two rows different millisecond timestamps, so "first"
            // reliably comes first in the oldest-first list.
            Thread.sleep(5);
            android.insertData("second");
            return null;
        });
        JSONArray bets = new JSONArray(fromPage(android::getAllOfflineData));
        assertEquals(2, bets.length());
        assertEquals("first", bets.getJSONObject(0).getString("dataContent"));
        assertEquals("second", bets.getJSONObject(1).getString("dataContent"));

        int firstId = bets.getJSONObject(0).getInt("id");
        fromPage(() -> {
            android.deleteData(firstId);
            return null;
        });
        bets = new JSONArray(fromPage(android::getAllOfflineData));
        assertEquals(1, bets.length());
        assertEquals("second", bets.getJSONObject(0).getString("dataContent"));
        // Ids are handed out in sequence, so the second row keeps firstId + 1 after the first row
        // is deleted.
        assertEquals(firstId + 1, bets.getJSONObject(0).getInt("id"));
    }
}
