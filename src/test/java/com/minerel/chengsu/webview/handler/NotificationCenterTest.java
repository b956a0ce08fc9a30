package com.minerel.chengsu.webview.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.PagePlayer;
import com.minerel.chengsu.webview.callback.impl.PostActionCallback;
import com.minerel.chengsu.webview.registry.HandlerRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * notificationCenterHandler through WebViewActivity as the app builds it; each page's side is
 * played through its WebView's client and the answers to the scripts the app evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    /**
     * These are the pages opened in this test. closePages ends the ones still alive, so none stays
     * around into the next test.
     */
    List<PagePlayer> open = new ArrayList<>();

    /** Opens a page and lets it finish loading. */
    PagePlayer page(String url) {
        PagePlayer p = new PagePlayer(url);
        open.add(p);
        p.client.onPageFinished(p.webView, url);
        return p;
    }

    /** The page calls notificationCenterHandler. */
    static void calls(PagePlayer p, String apiName, String params) {
        // params is pasted in as it is, so it must be a JSON value written with single quotes like
        // the rest.
        p.posts(PagePlayer.q("[{'handlerName':'notificationCenterHandler','data':{'apiName':'" + apiName + "','params':" + params + "}}]"));
    }

    static void detach(PagePlayer p) {
        // Takes the page through the end of its lifecycle, as leaving it does.
        p.controller.pause().stop().destroy();
    }

    @After
    public void closePages() {
        for (PagePlayer p : open) {
            // Pages a test already detached are not taken through it again.
            if (!p.controller.get().isDestroyed()) {
                detach(p);
            }
        }
    }

    @Test
    public void postNotificationFromAnotherPageCallsTheObserversPageHandlerWithTheData() {
        PagePlayer observing = page("http://127.0.0.1/list.html");
        calls(observing, "addObserver", "{'name':'loginChanged','handlerName':'onLogin'}");
        PagePlayer posting = page("http://127.0.0.1/login.html");

        // The notification is posted from a different page than the one observing it.
        calls(posting, "postNotification", "{'name':'loginChanged','data':{'user':'li','vip':1}}");

        JSONObject message = observing.received();
        assertEquals("onLogin", message.getString("handlerName"));
        assertEquals("li", message.getJSONObject("data").getString("user"));
        assertEquals(1, message.getJSONObject("data").getIntValue("vip"));
        // a notification wants no reply
        assertFalse(message.containsKey("callbackId"));
    }

    @Test
    public void removeObserverStopsTheNotifications() {
        PagePlayer page = page("http://127.0.0.1/order.html");
        calls(page, "addObserver", "{'name':'orderPaid','handlerName':'onPaid'}");
        calls(page, "postNotification", "{'name':'orderPaid','data':{'id':7}}");
        assertEquals("onPaid", page.received().getString("handlerName"));

        calls(page, "removeObserver", "{'name':'orderPaid'}");
        calls(page, "postNotification", "{'name':'orderPaid','data':{'id':8}}");

        // No entry is left for the name, and the page's last script is still FETCH rather than a
        // call of onPaid.
        assertNull(HandlerRegistry.INSTANCES.get("orderPaid"));
        assertEquals(PagePlayer.FETCH, page.page.getLastEvaluatedJavascript());
    }

    @Test
    public void paramsThatDoNotFitGoToOnErrorAndChangeNothing() {
        PagePlayer page = page("http://127.0.0.1/coupon.html");
        calls(page, "addObserver", "{'name':'couponUsed','handlerName':'onCoupon'}");
        // Clearing the log means only this post's error is counted.
        ShadowLog.clear();

        // data must be an object
        calls(page, "postNotification", "{'name':'couponUsed','data':'used'}");

        // the error goes to this request's callback, not the one of the request before
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag(PostActionCallback.class.getName());
        assertEquals(1, errors.size());
        // The message wraps the params as "error params:...----". Stripping both ends leaves the
        // params JSON, whose data is "used".
        assertEquals("used", JSON.parseObject(errors.get(0).msg.replaceAll("^error params:|----$", "")).getString("data"));
        assertEquals(PagePlayer.FETCH, page.page.getLastEvaluatedJavascript());
        // The observer registered before the bad post stays.
        assertEquals("onCoupon", HandlerRegistry.INSTANCES.get("couponUsed").getHandlerName());
    }

    @Test
    public void aDetachedPageNoLongerReceives() {
        PagePlayer observing = page("http://127.0.0.1/home.html");
        calls(observing, "addObserver", "{'name':'cityChanged','handlerName':'onCity'}");
        detach(observing);

        // every page is told of a notification, so while the observing page's registry was on the
        // bus this page would be handed onCity too
        PagePlayer posting = page("http://127.0.0.1/city.html");
        calls(posting, "postNotification", "{'name':'cityChanged','data':{'city':'sh'}}");

        assertEquals(PagePlayer.FETCH, posting.page.getLastEvaluatedJavascript());
    }
}
