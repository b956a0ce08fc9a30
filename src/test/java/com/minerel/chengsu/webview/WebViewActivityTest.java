package com.minerel.chengsu.webview;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Launches WebViewActivity as Android does and returns the page's WebView. */
    public static WebView launch(Intent intent) {
        return new PagePlayer(intent).webView;
    }

    @Test
    public void loadsTheUrlWithTheCallersParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", "sh");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", " https://example.com/page?x=1 ")
                .putExtra("paramMap", params)
                .putExtra("ending_param", "#top");

        WebView webView = launch(intent);

        assertEquals("https://example.com/page?x=1&city=sh#top", shadowOf(webView).getLastLoadedUrl());
    }
}
