/*
 * Tests the imageHandler bridge calls a web page makes: picking an image, serving a picked image
 * back to the page by its id, and reading it as base64. Each test starts from a page already
 * reported as loaded. pageCalls plays a page message, and pageAnswer reads the app's reply from
 * the last script the WebView evaluated. pick drives the system picker through Robolectric's
 * shadow activity and content resolver, so chooseImage's answer only arrives once the picker's
 * result is delivered. getLocalImgData's answer is awaited by draining the main looper repeatedly.
 */
package com.minerel.chengsu.webview.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.io.storage.FileStorage;
import com.minerel.chengsu.webview.PagePlayer;
import com.minerel.chengsu.webview.jsbridge.cache.ImageCache;
import com.minerel.chengsu.webview.view.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The imageHandler jobs as WebViewActivity builds them; the page's side is played through the
 * WebView's client and the answers to the scripts the app evaluates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobsTest {
    static final String URL = "http://127.0.0.1/index.html";

    PagePlayer player;
    Activity activity;
    BridgeWebView webView;
    ShadowWebView page;
    WebViewClient client;

    @Before
    public void launch() {
        player = new PagePlayer(URL);
        activity = player.controller.get();
        webView = player.webView;
        page = player.page;
        client = player.client;
        // Every test begins after this finished-loading signal, so each call below is played onto
        // the loaded page.
        client.onPageFinished(webView, URL);
    }

    /** The page calls imageHandler with {apiName, params} and waits for the answer (callback cb_1). */
    void pageCalls(String apiName, String params) {
        // Every call uses callback id cb_1, which pageAnswer checks on the reply; the quoted JSON
        // is passed through PagePlayer.q before posting.
        player.posts(PagePlayer.q("[{'handlerName':'imageHandler','callbackId':'cb_1','data':{'apiName':'" + apiName
                + "','params':" + params + "}}]"));
    }

    /** The JsResponse the page got last, or null when the last script was no answer. */
    JSONObject pageAnswer() {
        // A last script without the TO_PAGE prefix is not a reply, which lets pick assert that
        // chooseImage stays unanswered while the picker is open.
        if (!page.getLastEvaluatedJavascript().startsWith(PagePlayer.TO_PAGE)) {
            return null;
        }
        JSONObject reply = player.received();
        assertEquals("cb_1", reply.getString("responseId"));
        return JSON.parseObject(reply.getString("responseData"));
    }

    /** chooseImage, and the user picks an image of the given bytes in the system picker. */
    JSONObject pick(byte[] image) {
        pageCalls("chooseImage", "{'count':'1','sizeType':['compressed']}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // chooseImage has only opened the picker; its answer waits for the picker's result.
        assertNull(pageAnswer());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is backed by exactly these bytes, so the tests can compare the cached
        // file and the served response with them.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // Delivering the result is what makes the app answer the pending chooseImage call.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return pageAnswer();
    }

    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap compressed at quality 100 as PNG; its width and height survive a decode,
        // which the base64 test checks with 5 by 4.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A request the page makes for url. */
    public static WebResourceRequest request(final String url) {
        // A plain GET with no headers, enough to drive shouldInterceptRequest for a single URL.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void chooseImageAnswersWithTheIdOfThePickedImage() throws Exception {
        byte[] image = png(3, 2);
        JSONObject answer = pick(image);

        assertEquals(0, answer.getIntValue("state"));
        String id = answer.getJSONObject("data").getJSONArray("localIds").getString(0);
        assertTrue(id, id.startsWith("eaimg://"));
        assertArrayEquals(image, FileStorage.readBytes(new FileInputStream(ImageCache.paths.get(id))));

        // the picker closed without a pick: the page is answered with no ids
        pageCalls("chooseImage", "{'count':'1','sizeType':['original']}");
        // A cancelled result carries no data intent, yet the page still gets an answer with state
        // data holding an empty localIds array.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(0, pageAnswer().getJSONObject("data").getJSONArray("localIds").size());
    }

    @Test
    public void pageRequestForAnImageIdIsServedFromItsFile() throws Exception {
        byte[] image = png(2, 2);
        String id = pick(image).getJSONObject("data").getJSONArray("localIds").getString(0);

        WebResourceResponse response = client.shouldInterceptRequest(webView, request(id));
        assertEquals("image/png", response.getMimeType());
        assertArrayEquals(image, FileStorage.readBytes(response.getData()));

        // an id that was never recorded goes on to the network
        assertNull(client.shouldInterceptRequest(webView, request("eaimg://unknown.jpg")));
    }

    @Test
    public void getLocalImgDataAnswersWithTheImageAsBase64() throws Exception {
        String id = pick(png(5, 4)).getJSONObject("data").getJSONArray("localIds").getString(0);

        pageCalls("getLocalImgData", "{'localId':'" + id + "'}");
        // pageAnswer alone could read too early here, so the answer is polled for.
        JSONObject answer = awaitAnswer();
        String data = answer.getJSONObject("data").getString("localData");
        assertTrue(data, data.startsWith("data:image/png;base64,"));
        // Strips the data-URL prefix and decodes the rest; a 5 by 4 bitmap back proves the payload
        // is the picked image.
        byte[] jpeg = Base64.decode(data.substring("data:image/png;base64,".length()), Base64.DEFAULT);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(5, decoded.getWidth());
        assertEquals(4, decoded.getHeight());

        // an id that was never recorded: answered without data
        pageCalls("getLocalImgData", "{'localId':'eaimg://unknown.jpg'}");
        assertNull(awaitAnswer().getJSONObject("data").getString("localData"));

        // empty params: no answer at all
        pageCalls("getLocalImgData", "{}");
        // Waits and drains the queue so that any late reply would have been evaluated; a null
        // pageAnswer then shows none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pageAnswer());
    }

    /** getLocalImgData answers from a worker thread, through the main thread's queue. */
    JSONObject awaitAnswer() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, each draining the main looper so that
        // replies posted to it run before the check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject answer = pageAnswer();
            if (answer != null) {
                return answer;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer");
    }
}
