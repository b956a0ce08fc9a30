/*
 * Launches WebViewActivity with a loopback url and pauses it, then checks that the Analytics log
 * tag holds three entries in order: resume, a start-duration event keyed by the activity's class
 * name, and pause.
 */
package com.f.a;

import android.content.Intent;

import com.minerel.chengsu.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * BaseActivity reports the launched page's resume, its start duration and its pause to com.f.a.b,
 * whose stand-in records them in the log.
 */
@RunWith(RobolectricTestRunner.class)
public class PageReportTest {

    @Test
    public void webViewActivityReportsResumeDurationAndPause() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/index.html")).setup();
        controller.pause();

        String page = WebViewActivity.class.getName();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Asking for exactly three makes any extra resume or event logged during setup fail the
        // test.
        assertEquals(3, logs.size());
        assertEquals("page resume: " + page, logs.get(0).msg);
        String event = "event app_page_start_duration: {pageId=" + page + "}, ";
        assertTrue(logs.get(1).msg, logs.get(1).msg.startsWith(event));
        // The text after the prefix must be an integer, otherwise parseInt throws, and the
        // duration it gives must be zero or more.
        assertTrue(Integer.parseInt(logs.get(1).msg.substring(event.length())) >= 0);
        assertEquals("page pause: " + page, logs.get(2).msg);
    }
}
