/*
 * Robolectric tests that start WebViewActivity from an Intent and check the URL its WebView loads,
 * built from the url, paramMap and ending_param extras, and its mixed-content setting; other tests
 * reuse launch to reach the activity's WebView.
 */
package com.minerel.chengsu.webview;

import android.content.Intent;
import android.webkit.WebSettings;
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
        // Only the WebView is kept; tests that need the controller, fragment or client build a
        // PagePlayer themselves.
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

        // Traced: the url extra loses its surrounding spaces, it already holds ?x=1 so city=sh
        // joins with &, and ending_param #top goes last.
        assertEquals("https://example.com/page?x=1&city=sh#top", shadowOf(webView).getLastLoadedUrl());
        // an https page loads no http content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void aUrlWithoutAQueryGetsTheParamsAfterAQuestionMarkEncoded() {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", "a b&c");
        WebView webView = launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://example.com/search").putExtra("paramMap", params));

        // With no query, ? comes before the first pair; the space becomes %20 and & becomes %26,
        // so the value cannot split into a second parameter.
        assertEquals("https://example.com/search?q=a%20b%26c", shadowOf(webView).getLastLoadedUrl());
    }
}
