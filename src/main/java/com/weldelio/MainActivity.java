/*
 * Hosts a WebView that loads the site_url page and lets the page's JavaScript store, list and
 * delete offline bets in a Room database through a bridge object named Android. onCreate first
 * finds the views and builds the database and DAO, then sets the progress and refresh callbacks,
 * registers the bridge and only then loads the page. The DAO is therefore set before any page
 * script can call the bridge. A swipe reloads the page, and the page-finished callback clears the
 * swipe spinner. The bridge methods call the DAO directly on WebView's own bridge thread.
 */
package com.weldelio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: the site in a WebView, whose page keeps pending bets in the offline store
 * through the JavaScript interface "Android".
 */
public class MainActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView webView;
    private ProgressBar progressBar;
    private DataDao dataDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);

        // The database file weldelio.db outlives the activity; Room refuses disk work on the main
        // thread, so the DAO is only used from bridge calls.
        AppDatabase database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "weldelio.db").build();
        dataDao = database.dataDao();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40 and progress 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Registered before loadUrl so the first page load can see the Android object.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        swipeRefreshLayout.setOnRefreshListener(this);
        webView.loadUrl(getString(R.string.site_url));
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    /** The page's way to the store. WebView calls these on a thread of its own. */
    public class WebAppInterface {
        @JavascriptInterface
        public void insertData(String dataContent) {
            // The insert time in milliseconds is stored; the store lists rows oldest timestamp
            // first, so this sets the order the page gets back.
            dataDao.insertData(new OfflineData(dataContent, System.currentTimeMillis()));
        }

        @JavascriptInterface
        public String getAllOfflineData() throws JSONException {
            JSONArray bets = new JSONArray();
            for (OfflineData data : dataDao.getAllOfflineData()) {
                // Null content is written as JSONObject.NULL, because put with a Java null would
                // remove the key and the page would get no dataContent field.
                bets.put(new JSONObject()
                        .put("id", data.id)
                        .put("dataContent", data.dataContent == null ? JSONObject.NULL : data.dataContent)
                        .put("timestamp", data.timestamp));
            }
            // An empty store gives the string "[]".
            return bets.toString();
        }

        @JavascriptInterface
        public void deleteData(int id) {
            // The delete matches rows by id alone (id 0 removes nothing, as the store tests show),
            // so content and timestamp are left as null and 0.
            OfflineData data = new OfflineData(null, 0);
            data.id = id;
            dataDao.deleteData(data);
        }
    }
}
