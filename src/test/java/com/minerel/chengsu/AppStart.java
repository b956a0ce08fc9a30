package com.minerel.chengsu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.minerel.chengsu.webview.WebViewActivity;
import com.minerel.chengsu.webview.WebViewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (README): WebViewActivity with the extras url, paramMap ("k=v,k=v")
 * and ending_param taken from system properties, then prints what the screen holds. Not a test:
 * surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Missing properties give empty strings for url and ending_param.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", System.getProperty("url", ""))
                .putExtra("ending_param", System.getProperty("ending_param", ""));
        HashMap<String, String> params = new HashMap<>();
        // Pairs are split on commas, then at the first '='. Example: "a=1,b=x=y" gives a→1 and
        // b→x=y. A pair without '=', including the single empty pair of an empty property, is
        // skipped.
        for (String pair : System.getProperty("paramMap", "").split(",")) {
            if (pair.contains("=")) {
                params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        intent.putExtra("paramMap", params);

        WebView webView = WebViewActivityTest.launch(intent);
        // The first child of custom_header is taken as the title bar.
        View titleBar = ((ViewGroup) webView.getRootView().findViewById(R.id.custom_header)).getChildAt(0);
        System.out.println("WebView asked to load: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("title bar shows: " + titleBar.isShown());
    }
}
