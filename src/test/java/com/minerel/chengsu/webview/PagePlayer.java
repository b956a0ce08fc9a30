package com.minerel.chengsu.webview;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.view.BridgeWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: launches WebViewActivity as Android does and plays the page's side of the bridge
 * through Robolectric's WebView (the client the app installed, and the answers to the scripts the
 * app evaluates).
 */
public class PagePlayer {
    /**
     * The script the app evaluates to collect the page's queued messages; posts() asserts it was
     * issued.
     */
    public static final String FETCH = "WebViewJavascriptBridge._fetchQueue();";
    /**
     * Prefix of every script that hands a message to the page; received() strips it along with the
     * trailing ");".
     */
    public static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromObjC(";

    public final ActivityController<WebViewActivity> controller;
    public final WebViewFragment fragment;
    public final BridgeWebView webView;
    public final ShadowWebView page;
    public final WebViewClient client;

    public PagePlayer(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, as a real launch does.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        // The fragment is looked up by the tag it is added under: its class name.
        fragment = (WebViewFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getName());
        webView = fragment.webView;
        page = shadowOf(webView);
        client = page.getWebViewClient();
    }

    public PagePlayer(String url) {
        this(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
    }

    /** JSON written with single quotes. */
    public static String q(String json) {
        // A plain character swap with no escaping, so values must not contain single quotes.
        return json.replace('\'', '"');
    }

    /** The page has queued messages: it navigates to the queue url and answers _fetchQueue(). */
    public boolean posts(String queue) {
        // Returns whether the client consumed the queue URL instead of loading it.
        boolean consumed = client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        assertEquals(FETCH, page.getLastEvaluatedJavascript());
        // evaluateJavascript answers with the JSON of the returned value, here a string
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(queue == null ? "null" : JSON.toJSONString(queue));
        // Runs work the handlers posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return consumed;
    }

    /** The last message the app handed to the page. */
    public JSONObject received() {
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(TO_PAGE) && script.endsWith(");"));
        // The argument is a JSON string literal holding the message's JSON, so it is parsed twice:
        // once to unquote it and once to read the object.
        return JSON.parseObject((String) JSON.parse(script.substring(TO_PAGE.length(), script.length() - 2)));
    }
}
