/*
 * Launches MainActivity under Robolectric, through create, start, resume and made visible, then
 * prints the app name and the URL the WebView loaded. It asserts nothing, so it passes whenever
 * the launch itself succeeds.
 */
package com.weldelio;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric hosts the app and launches MainActivity as the launcher
 * would. Not a test (surefire leaves it out); run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println(activity.getString(R.string.app_name) + " started; the page is "
                + shadowOf(webView).getLastLoadedUrl());
    }
}
