package com.minerel.chengsu.webview.handler;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.WebViewActivity;
import com.minerel.chengsu.webview.WebViewFragment;
import com.minerel.chengsu.webview.callback.impl.AddActionCallback;
import com.minerel.chengsu.webview.client.ObserverRequest;
import com.minerel.chengsu.webview.registry.HandlerRegistry;
import com.minerel.chengsu.webview.view.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * notificationCenterHandler through WebViewActivity as the app builds it; each page's side is
 * played through its WebView's client and the answers to the scripts the app evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    static final String FETCH = "WebViewJavascriptBridge._fetchQueue();";
    static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromObjC(";

    List<ActivityController<WebViewActivity>> open = new ArrayList<>();

    /** A loaded page: its screen, WebView and the client the app installed. */
    class Page {
        ActivityController<WebViewActivity> controller;
        BridgeWebView webView;
        ShadowWebView shadow;

        Page(String url) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
            controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
            open.add(controller);
            webView = ((WebViewFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(WebViewFragment.class.getName())).webView;
            shadow = shadowOf(webView);
            shadow.getWebViewClient().onPageFinished(webView, url);
        }

        /** The page calls notificationCenterHandler: it navigates to the queue url and answers _fetchQueue(). */
        void calls(String apiName, String params) {
            WebViewClient client = shadow.getWebViewClient();
            client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
            assertEquals(FETCH, shadow.getLastEvaluatedJavascript());
            String data = "{'apiName':'" + apiName + "','params':" + params + "}";
            String queue = "[{'handlerName':'notificationCenterHandler','data':" + data + "}]";
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSON.toJSONString(queue.replace('\'', '"')));
        }

        /** The last message the app handed to this page, or null when the last script was not one. */
        JSONObject received() {
            String script = shadow.getLastEvaluatedJavascript();
            if (!script.startsWith(TO_PAGE)) {
                return null;
            }
            return JSON.parseObject((String) JSON.parse(script.substring(TO_PAGE.length(), script.length() - 2)));
        }

        void detach() {
            controller.pause().stop().destroy();
            open.remove(controller);
        }
    }

    @After
    public void closePages() {
        for (ActivityController<WebViewActivity> controller : open) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void addObserverRegistersThePagesHandlerUnderTheName() {
        Page page = new Page("http://127.0.0.1/cart.html");

        page.calls("addObserver", "{'name':'cartChanged','handlerName':'onCartChanged'}");

        ObserverRequest observer = HandlerRegistry.INSTANCES.get("cartChanged");
        assertEquals("onCartChanged", observer.getHandlerName());
        assertEquals("http://127.0.0.1/cart.html", observer.getConfig().getValue());
        // nothing is sent to the page for it
        assertEquals(FETCH, page.shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void postNotificationFromAnotherPageCallsTheObserversPageHandlerWithTheData() {
        Page observing = new Page("http://127.0.0.1/list.html");
        observing.calls("addObserver", "{'name':'loginChanged','handlerName':'onLogin'}");
        Page posting = new Page("http://127.0.0.1/login.html");

        posting.calls("postNotification", "{'name':'loginChanged','data':{'user':'li','vip':1}}");

        JSONObject message = observing.received();
        assertEquals("onLogin", message.getString("handlerName"));
        assertEquals("li", message.getJSONObject("data").getString("user"));
        assertEquals(1, message.getJSONObject("data").getIntValue("vip"));
        // a notification wants no reply
        assertFalse(message.containsKey("callbackId"));
    }

    @Test
    public void removeObserverStopsTheNotifications() {
        Page page = new Page("http://127.0.0.1/order.html");
        page.calls("addObserver", "{'name':'orderPaid','handlerName':'onPaid'}");
        page.calls("postNotification", "{'name':'orderPaid','data':{'id':7}}");
        assertEquals("onPaid", page.received().getString("handlerName"));

        page.calls("removeObserver", "{'name':'orderPaid'}");
        page.calls("postNotification", "{'name':'orderPaid','data':{'id':8}}");

        assertNull(HandlerRegistry.INSTANCES.get("orderPaid"));
        assertEquals(FETCH, page.shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void paramsThatDoNotFitGoToOnErrorAndChangeNothing() {
        Page page = new Page("http://127.0.0.1/coupon.html");
        page.calls("addObserver", "{'name':'couponUsed','handlerName':'onCoupon'}");
        ShadowLog.clear();

        // data must be an object
        page.calls("postNotification", "{'name':'couponUsed','data':'used'}");

        // the error goes to the callback of the request before
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag(AddActionCallback.class.getName());
        assertEquals(1, errors.size());
        assertEquals("used", JSON.parseObject(errors.get(0).msg.replaceAll("^error params:|----$", "")).getString("data"));
        assertEquals(FETCH, page.shadow.getLastEvaluatedJavascript());
        assertEquals("onCoupon", HandlerRegistry.INSTANCES.get("couponUsed").getHandlerName());
    }

    @Test
    public void aDetachedPageNoLongerReceives() {
        Page observing = new Page("http://127.0.0.1/home.html");
        observing.calls("addObserver", "{'name':'cityChanged','handlerName':'onCity'}");
        observing.detach();

        // every page is told of a notification, so while the observing page's registry was on the
        // bus this page would be handed onCity too
        Page posting = new Page("http://127.0.0.1/city.html");
        posting.calls("postNotification", "{'name':'cityChanged','data':{'city':'sh'}}");

        assertEquals(FETCH, posting.shadow.getLastEvaluatedJavascript());
    }
}
