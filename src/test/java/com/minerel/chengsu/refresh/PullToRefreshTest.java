package com.minerel.chengsu.refresh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.R;
import com.minerel.chengsu.refresh.model.RefreshStatus;
import com.minerel.chengsu.refresh.view.RefreshWebLayout;
import com.minerel.chengsu.webview.PagePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.minerel.chengsu.webview.PagePlayer.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pull-to-refresh and load-more of the page WebViewActivity shows. The stand-in WebView has no
 * size, takes no touches and has no content height, so: a gesture is played as the layout gets it
 * while the page under the finger holds it (each event offered to onInterceptTouchEvent until the
 * layout takes the gesture, then to onTouchEvent); the page's own scrolling is done with scrollTo,
 * and any scroll down reaches its (empty) bottom; frames are drawn on the decor view.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    /**
     * Nothing is served at this address; the page's side is played through PagePlayer.
     */
    static final String URL = "http://127.0.0.1/list.html";

    PagePlayer player;
    RefreshWebLayout layout;
    /**
     * Height of the header view. At rest the layout is scrolled down by exactly this much so the
     * header is hidden, and launch asserts that.
     */
    int header;
    /**
     * Whether the layout has taken the current gesture. It is reset by every pull and swipe.
     */
    boolean taken;

    /** Launches the page and lets it ask for a refresh mode (0: it does not ask). */
    void launch(int refreshType, int isShowToast) {
        player = new PagePlayer(URL);
        shadowOf(Looper.getMainLooper()).idle();
        layout = player.fragment.refreshLayout;
        // Read after the looper has idled, so the layout has been measured and the header has a
        // real height.
        header = layout.getHeaderView().getHeight();
        // The page must have finished before the app's messages are evaluated; earlier ones are
        // held back (see PageBridgeTest), and asked() would find nothing.
        player.client.onPageFinished(player.webView, URL);
        if (refreshType != 0) {
            // Per the tests below, type 1 turns on refresh, 2 turns on load-more and 3 turns on
            // both.
            player.posts(q("[{'handlerName':'controlRefreshHandler','callbackId':'cb_1_1','data':{'apiName':'setRefreshType',"
                    + "'params':{'refreshType':" + refreshType + ",'isShowToast':" + isShowToast + "}}}]"));
        }
        assertEquals(header, layout.getScrollY());
    }

    void touch(int action, int y) {
        // Down time 0 and x fixed at 100; only y matters to the layout.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
        if (taken) {
            layout.onTouchEvent(e);
        } else {
            // As ViewGroup dispatch does, once intercept returns true the rest of the gesture goes
            // to onTouchEvent only.
            taken = layout.onInterceptTouchEvent(e);
        }
    }

    /** A finger goes down at y0 and moves to y1 in 20 px steps. */
    void pull(int y0, int y1) {
        taken = false;
        touch(MotionEvent.ACTION_DOWN, y0);
        // Moves land on y0+20, y0+40, … and never past y1, so y1 is reached only when y1 - y0 is a
        // multiple of 20. For example, pull(100, 180) moves to 120, 140, 160 and 180.
        for (int y = y0 + 20; y <= y1; y += 20) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
    }

    /** A swipe from y0 to y1 that scrolls the page to pageY. */
    void swipe(int y0, int y1, int pageY) {
        taken = false;
        touch(MotionEvent.ACTION_DOWN, y0);
        touch(MotionEvent.ACTION_MOVE, y1);
        // The page moves in two steps, halfway and then to pageY (from 0 to 500: 250, then 500),
        // before the finger lifts. The layout therefore sees the page already scrolled when the
        // gesture ends.
        player.webView.scrollTo(0, (player.webView.getScrollY() + pageY) / 2);
        player.webView.scrollTo(0, pageY);
        touch(MotionEvent.ACTION_UP, y1);
    }

    /** Runs the main looper for ms, drawing a frame every 16 ms (the scroller moves on draw). */
    void frames(int ms) {
        View decor = player.controller.get().getWindow().getDecorView();
        // A canvas the size of the decor view, so drawing runs computeScroll and the scroller
        // advances.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs one frame per started 16 ms. frames(400) is 25 frames; frames(600) is 38 frames, or
        // 608 ms of looper time.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** The refreshLoadingHandler call the page last received; returns its params.state. */
    int asked() {
        // Fails unless the last script evaluated was a message sent to the page.
        JSONObject message = player.received();
        assertEquals("refreshLoadingHandler", message.getString("handlerName"));
        assertEquals("onStartMove", message.getJSONObject("data").getString("apiName"));
        return message.getJSONObject("data").getJSONObject("params").getIntValue("state");
    }

    /**
     * Answers the page's last received call by its callbackId, so it must follow asked() before
     * anything else is evaluated.
     */
    void pageAnswers(String responseData) {
        player.posts(q("[{'responseId':'" + player.received().getString("callbackId") + "','responseData':" + responseData + "}]"));
    }

    String label() {
        return ((TextView) layout.getHeaderView().findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    String text(int id) {
        return layout.getResources().getString(id);
    }

    @Test
    public void setRefreshTypeEnablesRefreshLoadMoreOrBoth() {
        for (int type = 1; type <= 3; type++) {
            // Each pass launches a fresh activity, so the types do not carry over.
            launch(type, 0);
            String before = player.page.getLastEvaluatedJavascript();
            // the first move past the touch slop: the layout takes a pull only when refresh is on
            pull(100, 120);
            assertEquals("type " + type, type != 2, taken);
            // An upward swipe that scrolls the page to 500 reaches its bottom; load-more then asks
            // the page, which evaluates a new script.
            swipe(300, 100, 500);
            // A reference comparison: any script evaluated since `before` counts as a call.
            assertEquals("type " + type, type != 1, player.page.getLastEvaluatedJavascript() != before);
        }
    }

    @Test
    public void aPullPastHalfTheHeaderRefreshesUntilThePageAnswers() {
        launch(1, 0);
        String before = player.page.getLastEvaluatedJavascript();
        // An 80 px drag. The header is not yet half open, so the state stays pull-to-refresh.
        pull(100, 180);
        assertEquals(RefreshStatus.STATUS_PULL_TO_REFRESH, layout.getCurrentRefreshViewStatus());
        assertEquals(text(R.string.pull_to_refresh_pull_label), label());
        for (int y = 200; y <= 360; y += 20) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        // Past half the header height, so releasing here starts a refresh.
        assertTrue(layout.getScrollY() < header / 2);
        assertEquals(RefreshStatus.STATUS_RELEASE_TO_REFRESH, layout.getCurrentRefreshViewStatus());
        assertEquals(text(R.string.pull_to_refresh_release_label), label());

        touch(MotionEvent.ACTION_UP, 360);
        assertEquals(RefreshStatus.STATUS_REFRESHING, layout.getCurrentRefreshViewStatus());
        assertEquals(text(R.string.pull_to_refresh_refreshing_label), label());
        // The page is not asked while the header is still scrolling: nothing has been sent at 400
        // ms.
        frames(400);
        assertSame(before, player.page.getLastEvaluatedJavascript());
        frames(200);
        // the header rests half open while the page refreshes
        assertEquals(layout.getHeaderView().getPaddingTop(), layout.getScrollY());
        // State 1 is the refresh request.
        assertEquals(1, asked());
        // a drag released while refreshing leaves the refresh running
        pull(100, 300);
        touch(MotionEvent.ACTION_UP, 300);
        frames(600);
        assertEquals(RefreshStatus.STATUS_REFRESHING, layout.getCurrentRefreshViewStatus());
        assertEquals(layout.getHeaderView().getPaddingTop(), layout.getScrollY());

        // Only the page's answer ends the refresh; state 0 returns the layout to idle with the
        // header hidden.
        pageAnswers("{'state':0}");
        frames(600);
        assertEquals(RefreshStatus.STATUS_IDLE, layout.getCurrentRefreshViewStatus());
        assertEquals(header, layout.getScrollY());
    }

    @Test
    public void aShortPullGoesBackToIdle() {
        launch(1, 0);
        String before = player.page.getLastEvaluatedJavascript();
        pull(100, 160);
        // A 60 px pull leaves more than half the header hidden, so release cancels.
        assertTrue(layout.getScrollY() > header / 2);
        assertEquals(RefreshStatus.STATUS_PULL_TO_REFRESH, layout.getCurrentRefreshViewStatus());
        touch(MotionEvent.ACTION_UP, 160);
        assertEquals(RefreshStatus.STATUS_IDLE, layout.getCurrentRefreshViewStatus());
        frames(600);
        assertEquals(header, layout.getScrollY());
        assertSame(before, player.page.getLastEvaluatedJavascript());
    }

    @Test
    public void scrollingToTheBottomLoadsMoreUntilThePageAnswers() {
        launch(2, 0);
        String before = player.page.getLastEvaluatedJavascript();
        // With load-more switched off, scrolling to the bottom asks nothing.
        layout.setEnableLoadMore(false);
        swipe(300, 100, 500);
        assertSame(before, player.page.getLastEvaluatedJavascript());
        layout.setEnableLoadMore(true);
        // Back to the top first. Otherwise the page would already sit at 500 and the next swipe
        // would not scroll it.
        swipe(100, 300, 0);
        swipe(300, 100, 500);
        // State 2 is the load-more request.
        assertEquals(2, asked());
        assertEquals(RefreshStatus.STATUS_LOADING, layout.getCurrentRefreshViewStatus());
        assertEquals(View.VISIBLE, layout.getFooterView().getVisibility());
        frames(400);
        // the footer shows below the page
        assertEquals(header + layout.getFooterView().getHeight(), layout.getScrollY());

        // isLastPage 0: more pages may follow, so load-more stays available.
        pageAnswers("{'state':0,'data':{'isLastPage':0}}");
        frames(1000);
        assertEquals(RefreshStatus.STATUS_IDLE, layout.getCurrentRefreshViewStatus());
        assertEquals(header, layout.getScrollY());
    }

    @Test
    public void afterTheLastPageLoadMoreStopsAndToastsUntilARefresh() {
        // isShowToast 1 so that reaching the end shows a toast.
        launch(3, 1);
        swipe(300, 100, 500);
        // isLastPage 1 marks the end.
        pageAnswers("{'state':0,'data':{'isLastPage':1}}");
        frames(1000);
        String before = player.page.getLastEvaluatedJavascript();

        swipe(100, 300, 200);
        swipe(300, 100, 800);
        assertSame(before, player.page.getLastEvaluatedJavascript());
        assertEquals(RefreshStatus.STATUS_IDLE, layout.getCurrentRefreshViewStatus());
        assertEquals("已经是最后一页了",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString());

        // a refresh the page answers with state 0 starts the pages over
        swipe(100, 300, 0);
        // A 260 px drag, well past half the header, so release starts a refresh.
        pull(100, 360);
        touch(MotionEvent.ACTION_UP, 360);
        frames(600);
        assertEquals(1, asked());
        pageAnswers("{'state':0}");
        frames(600);
        // After the refresh, load-more asks the page again (state 2).
        swipe(300, 100, 500);
        assertEquals(2, asked());
    }
}
