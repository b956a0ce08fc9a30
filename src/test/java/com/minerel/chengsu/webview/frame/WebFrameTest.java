/*
 * Tests the frame WebViewActivity puts around the page: the header title, the toolbar the page
 * configures with topbarHandler, back and close handling through historygoHandler and the system
 * back key, and the offline page. launch builds a PagePlayer, finds the toolbar binding on the
 * first child of custom_header, and makes A the first history entry. shows plays a page reporting
 * its title and idles the main looper so the update runs before assertions. Each test first clears
 * ToastUtil's static lastMessage, which otherwise carries over between tests.
 */
package com.minerel.chengsu.webview.frame;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.minerel.chengsu.R;
import com.minerel.chengsu.databinding.ToolbarBinding;
import com.minerel.chengsu.util.ToastUtil;
import com.minerel.chengsu.webview.PagePlayer;
import com.minerel.chengsu.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.minerel.chengsu.webview.PagePlayer.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's frame in WebViewActivity as the app builds it: title, the toolbar the page sets, back
 * and the offline page; the page's side is played through Robolectric's WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFrameTest {
    /**
     * Two pages on one loopback host; A is what page() loads and the first history entry.
     */
    static final String A = "http://127.0.0.1/a.html";
    static final String B = "http://127.0.0.1/b.html";

    PagePlayer p;
    ToolbarBinding bar;

    @Before
    public void forgetTheLastToast() {
        // ToastUtil drops a text shown within the last second, also by an earlier test
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastMessage", null);
    }

    void launch(Intent intent) {
        p = new PagePlayer(intent);
        ViewGroup header = p.controller.get().findViewById(R.id.custom_header);
        bar = DataBindingUtil.getBinding(header.getChildAt(0));
        // The first history entry matches the loaded url, so later pushes model moves away from A.
        p.page.pushEntryToHistory(A);
    }

    static Intent page() {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", A);
    }

    /** The page's document (url) names itself. */
    void shows(String url, String title) {
        // null means the title belongs to the current entry, with no navigation.
        if (url != null) {
            p.page.pushEntryToHistory(url);
        }
        p.page.getWebChromeClient().onReceivedTitle(p.webView, title);
        // Idled so the title update runs before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePagesTitleShowsAndBackRestoresThePreviousOne() {
        launch(page());
        shows(null, "首页");
        shows(null, "127.0.0.1/a.html"); // an address is no title
        // The address-like title was ignored, so the earlier one stays.
        assertEquals("首页", bar.titleView.getText().toString());
        shows(B, "详情");
        assertEquals("详情", bar.titleView.getText().toString());
        shows(A, "首页"); // a page named as an earlier one is a step of its own

        // Each back calls goBack once and restores the title the previous step had, here 详情 and
        // then 首页.
        p.controller.get().onBackPressed();
        assertEquals(1, p.page.getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("详情", bar.titleView.getText().toString());
        p.controller.get().onBackPressed();
        assertEquals(2, p.page.getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("首页", bar.titleView.getText().toString());

        // With fix_title set and tt given, the tt text stays whatever title the page reports.
        launch(page().putExtra("fix_title", true).putExtra("tt", "固定"));
        shows(null, "首页");
        assertEquals("固定", bar.titleView.getText().toString());
    }

    @Test
    public void thePageSetsTheToolbarsButtonsAndColour() {
        launch(page());
        p.client.onPageFinished(p.webView, A);
        // The page's toolbar stays hidden until a topbarHandler message arrives.
        assertEquals(View.GONE, bar.getRoot().getVisibility());

        // center sets the title, right a button whose message names the page handler it calls, and
        // left sets back to the page's onBack, its url #FF0000 being taken as the bar colour.
        p.posts(q("[{'handlerName':'topbarHandler','data':{'apiName':'center','params':{'title':'订单'}}},"
                + "{'handlerName':'topbarHandler','data':{'apiName':'right','params':{'title':'分享','message':'onShare'}}},"
                + "{'handlerName':'topbarHandler','data':{'apiName':'left','params':{'title':'back','message':'onBack','url':'#FF0000'}}}]"));

        assertEquals(View.VISIBLE, bar.getRoot().getVisibility());
        assertEquals("订单", bar.titleView.getText().toString());
        assertEquals("分享", bar.rightText.getText().toString());
        // #FF0000 becomes the opaque ARGB 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) bar.titleBarLayout.getBackground()).getColor());
        assertEquals(R.mipmap.common_nav_btn_back_white, shadowOf(bar.leftIcon.getDrawable()).getCreatedFromResId());
        // back became the native icon, whose click calls the handler the page named
        assertEquals(View.GONE, bar.backView.getVisibility());
        // The native back icon is the first child of customContainer.
        bar.customContainer.getChildAt(0).performClick();
        assertEquals("onBack", p.received().getString("handlerName"));

        bar.rightButton.performClick();
        assertEquals("onShare", p.received().getString("handlerName"));
    }

    @Test
    public void topbarMessagesWithoutParamsOrWithABadColourChangeNothing() {
        launch(page());
        p.client.onPageFinished(p.webView, A);
        int colour = ((ColorDrawable) bar.titleBarLayout.getBackground()).getColor();

        // right without params and historygo with empty data are both ignored: the bar stays
        // hidden and the activity keeps running.
        p.posts(q("[{'handlerName':'topbarHandler','data':{'apiName':'right'}},{'handlerName':'historygoHandler','data':{}}]"));
        assertEquals(View.GONE, bar.getRoot().getVisibility());
        assertFalse(p.controller.get().isFinishing());

        // A colour that does not parse still shows the bar with its title, but the background
        // keeps its earlier colour.
        p.posts(q("[{'handlerName':'topbarHandler','data':{'apiName':'center','params':{'title':'订单','url':'red-ish'}}}]"));
        assertEquals(View.VISIBLE, bar.getRoot().getVisibility());
        assertEquals(colour, ((ColorDrawable) bar.titleBarLayout.getBackground()).getColor());
    }

    @Test
    public void backGoesThroughThePagesHistoryElseEndsThePageOnASecondPressAndClosingEndsItAtOnce() {
        launch(page());
        p.client.onPageFinished(p.webView, A);
        shows(B, "详情");
        p.page.getWebChromeClient().onProgressChanged(p.webView, 100);
        // closeView shows once the page has moved away from A and progress has reached 100.
        assertEquals(View.VISIBLE, bar.closeView.getVisibility()); // away from the first page

        // type browser steps back in the WebView's history.
        p.posts(q("[{'handlerName':'historygoHandler','data':{'params':{'type':'browser'}}}]"));
        assertEquals(1, p.page.getGoBackInvocations());

        // no history left: the system back toasts, a second one within 2 s ends the page
        p.page.setCanGoBack(false);
        p.controller.get().onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(p.controller.get().isFinishing());
        p.controller.get().onBackPressed();
        assertTrue(p.controller.get().isFinishing());

        // the page's native back and the toolbar's close end the page at once
        launch(page());
        p.client.onPageFinished(p.webView, A);
        // type native finishes the activity at once, with no toast first.
        p.posts(q("[{'handlerName':'historygoHandler','data':{'params':{'type':'native'}}}]"));
        assertTrue(p.controller.get().isFinishing());
        launch(page());
        bar.closeView.performClick();
        assertTrue(p.controller.get().isFinishing());
    }

    @Test
    public void backLeavesAPageThatHostsAnotherFragment() {
        // fname names a plain Fragment to host, so back has no page history to use and two presses
        // finish the activity.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                page().putExtra("fname", Fragment.class.getName())).setup();
        controller.get().onBackPressed();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withNoNetworkTheOfflinePageShowsAndATapLoadsAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the activity toasts, loads nothing and adds the
        // offline view as the last child of custom_content.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(page());

        assertEquals("服务器或网络异常，请检查网络设置或稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(p.page.getLastLoadedUrl());
        ViewGroup content = p.controller.get().findViewById(R.id.custom_content);
        View offline = content.getChildAt(content.getChildCount() - 1);

        // Once a connected Wi-Fi network is set, tapping the offline view removes it and loads A.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        offline.performClick();
        assertNull(offline.getParent());
        assertEquals(A, p.page.getLastLoadedUrl());
    }
}
