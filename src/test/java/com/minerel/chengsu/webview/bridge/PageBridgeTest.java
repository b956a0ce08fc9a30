/*
 * Drives WebViewActivity's JavaScript bridge from the page's side: PagePlayer launches the
 * activity, and each test feeds page events to the WebViewClient, answers the app's queue fetch,
 * then reads what the app evaluated back into the page. A page message carries handlerName and
 * callbackId and is answered with that id as responseId. An app message carries a JAVA_CB_ id that
 * the page echoes back to reach the waiting callback. The tests also cover the injected bridge
 * script, the loading dialog, the offline page, and bad or late input after which the app keeps
 * running.
 */
package com.minerel.chengsu.webview.bridge;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.R;
import com.minerel.chengsu.webview.PagePlayer;
import com.minerel.chengsu.webview.WebViewActivity;
import com.minerel.chengsu.webview.WebViewFragment;
import com.minerel.chengsu.webview.callback.CallbackRegistry;
import com.minerel.chengsu.webview.view.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.minerel.chengsu.webview.PagePlayer.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The page bridge as WebViewActivity builds it; the page's side is played through the WebView's
 * client and the answers to the scripts the app evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    /**
     * A loopback URL that is never served; every page event is played by hand through client.
     */
    static final String URL = "http://127.0.0.1/index.html";

    PagePlayer player;
    ActivityController<WebViewActivity> controller;
    WebViewFragment fragment;
    BridgeWebView webView;
    ShadowWebView page;
    WebViewClient client;

    @Before
    public void launch() {
        // A fresh activity for each test; the fields only copy the player's parts so the tests can
        // name them briefly.
        player = new PagePlayer(URL);
        controller = player.controller;
        fragment = player.fragment;
        webView = player.webView;
        page = player.page;
        client = player.client;
    }

    @Test
    public void pageMessagesReachTheirHandlersAndRepliesReachThePage() {
        // The page finishes first, which is when the bridge script is injected.
        client.onPageFinished(webView, URL);

        assertTrue(player.posts(q("[{'handlerName':'imageHandler','callbackId':'cb_1_99','data':{'apiName':'previewImage',"
                + "'params':{'current':'b.jpg','urls':['a.jpg','b.jpg']}}}]")));

        // The reply must carry the page's callbackId as responseId, and state 0 is the answer this
        // test expects for a well-formed previewImage.
        JSONObject reply = player.received();
        assertEquals("cb_1_99", reply.getString("responseId"));
        assertEquals(0, JSON.parseObject(reply.getString("responseData")).getIntValue("state"));
    }

    @Test
    public void nativeMessagesWaitForThePageAndRepliesReachTheirCallbacks() {
        // pull up to load more: the page's refreshLoadingHandler is asked before the page has loaded
        assertTrue(fragment.onLoadMoreStart());
        // Nothing is evaluated before onPageFinished: the load-more message is held until the page
        // has loaded.
        assertEquals(null, page.getLastEvaluatedJavascript());

        client.onPageFinished(webView, URL);
        JSONObject message = player.received();
        assertEquals("refreshLoadingHandler", message.getString("handlerName"));
        // The state is sent as the string "2", so it is read with getString.
        assertEquals("2", message.getJSONObject("data").getJSONObject("params").getString("state"));
        String callbackId = message.getString("callbackId");
        // Only the JAVA_CB_1_ prefix is checked; the id itself doubles as the failure message.
        assertTrue(callbackId, callbackId.startsWith("JAVA_CB_1_"));

        // isLastPage 1 in this reply is what makes the next onLoadMoreStart return false.
        player.posts(q("[{'responseId':'" + callbackId + "','responseData':{'state':0,'data':{'isLastPage':1}}}]"));
        // the reply reached load-more's callback, which keeps the page's answer
        assertFalse(fragment.onLoadMoreStart());
    }

    @Test
    public void theBridgeScriptIsInjectedWhenThePageFinishes() {
        client.onPageFinished(webView, URL);

        String script = page.getLastEvaluatedJavascript();
        // Marks of the injected bridge: the global object, its page-facing methods, the queue
        // fetch and dispatch functions, and the wvjbscheme URL that shouldOverrideUrlLoading takes
        // as the queue signal.
        for (String part : new String[]{"window.WebViewJavascriptBridge = {", "registerHandler", "callHandler",
                "_fetchQueue", "_handleMessageFromObjC", "'wvjbscheme://__WVJB_QUEUE_MESSAGE__'"}) {
            assertTrue(part, script.contains(part));
        }
    }

    @Test
    public void pageStartShowsLoadingAndAFailedLoadShowsTheOfflinePage() {
        // Page start shows the loading dialog, and progress 100 hides it.
        client.onPageStarted(webView, URL, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(loading.isShowing());
        // once the page has finished, a later page start shows no loading
        client.onPageStarted(webView, URL + "#list", null);
        assertFalse(loading.isShowing());

        // The offline page is added to custom_content, so onReceivedError raises its child count
        // by exactly one.
        ViewGroup content = controller.get().findViewById(R.id.custom_content);
        int views = content.getChildCount();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
        assertEquals(views + 1, content.getChildCount());
    }

    @Test
    public void unknownHandlersBadQueuesAndADetachedPageLeaveTheAppRunning() {
        client.onPageFinished(webView, URL);

        // no handler of that name: skipped; a handler's answer to a message without callbackId goes nowhere
        player.posts(q("[{'handlerName':'noSuchHandler','callbackId':'cb_1_1','data':{}},"
                + "{'handlerName':'imageHandler','data':{'apiName':'previewImage','params':{'current':'a','urls':['a']}}}]"));
        // The last evaluated script is still PagePlayer.FETCH, so neither message led to anything
        // being evaluated in the page after the fetch.
        assertEquals(PagePlayer.FETCH, page.getLastEvaluatedJavascript());
        // A queue answer that is not JSON, or is null, must be dropped without throwing.
        player.posts("not json");
        player.posts(null);
        client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        // A malformed answer to the fetch started by the queue URL must be tolerated as well.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("{oops");
        assertEquals(PagePlayer.FETCH, page.getLastEvaluatedJavascript());
        // messages with no data, or data that does not parse, are ignored by the handlers they name
        player.posts(q("[{'handlerName':'appinfoHandler','callbackId':'cb_1_2'},{'handlerName':'OnlineServiceHandler','data':'not json'},"
                + "{'handlerName':'uiHandler','callbackId':'cb_1_3'},{'handlerName':'imageHandler','callbackId':'cb_1_4'}]"));
        assertEquals(PagePlayer.FETCH, page.getLastEvaluatedJavascript());

        fragment.onLoadMoreStart();
        String callbackId = player.received().getString("callbackId");
        // Destroying the activity must leave the shared CallbackRegistry empty, including the
        // load-more callback just sent.
        controller.pause().stop().destroy();
        assertTrue(CallbackRegistry.INSTANCE.getCallbacks().isEmpty());

        // late messages from the detached page: no handler answers, the cleared callback is not called
        player.posts(q("[{'handlerName':'uiHandler','callbackId':'cb_2_1','data':{}},"
                + "{'responseId':'" + callbackId + "','responseData':{'state':0,'data':{'isLastPage':1}}}]"));
        assertEquals(PagePlayer.FETCH, page.getLastEvaluatedJavascript());
        // True again, since the late isLastPage reply never reached the cleared callback.
        assertTrue(fragment.onLoadMoreStart());
    }
}
