/*
 * Tests how the client that WebViewActivity installs intercepts requests for locally registered
 * resources. setUp starts a loopback HttpServer on a free port and writes resource.json, mapping
 * host to entry to key and path. It puts files on disk for two of the three entries, calls
 * initCache, then launches the activity on that host. A registered entry with a file is served
 * from disk, and the json/json entry also starts a background fetch whose body is kept only when
 * its state is 0. Any other request returns null, so the WebView goes to the network. The server
 * counts fetches and always answers with serverBody.
 */
package com.minerel.chengsu.webview.cache;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.io.storage.FileStorage;
import com.minerel.chengsu.webview.WebViewActivity;
import com.minerel.chengsu.webview.WebViewActivityTest;
import com.minerel.chengsu.webview.f.a.cache.WebCacheManager;
import com.minerel.chengsu.webview.f.a.path.ResourcePaths;
import com.minerel.chengsu.webview.image.ImageJobsTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Page requests through the client WebViewActivity installs, answered from resources registered in
 * resource.json under the app's storage; the json/json refresh is fetched from a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalResourceCacheTest {
    HttpServer server;
    String host;
    /**
     * Written by the test thread and read on the server's thread, hence volatile.
     */
    volatile String serverBody;
    /**
     * Incremented on the server thread; tests poll it to see that a refresh fetch has arrived.
     */
    volatile int fetches;
    WebView webView;
    WebViewClient client;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the real one is read back into host.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                fetches++;
                byte[] body = serverBody.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // host is ip:port, the key under which resource.json registers entries and the directory
        // that holds their content, so it must exist before either is written.
        host = server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();

        // the registered resources (host -> entry -> resource) and two of them on disk
        write(ResourcePaths.LOCAL_RESOURCE_JSON, ("{'" + host + "':{"
                + "'js/app.js':{'key':'js/app.js','path':'application/javascript'},"
                + "'api/config':{'key':'api/config','path':'json/json'},"
                + "'css/gone.css':{'key':'css/gone.css','path':'text/css'}}}").replace('\'', '"'));
        write(contentPath("js/app.js"), "var app = 1;");
        write(contentPath("api/config"), "{\"state\":0,\"v\":1}");
        // Runs once the registry and files are in place and before the activity is launched.
        WebCacheManager.getInstance().initCache();

        webView = WebViewActivityTest.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://" + host + "/index.html"));
        client = shadowOf(webView).getWebViewClient();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String contentPath(String entry) {
        // Content lives under LOCAL_CONTENT_DIR, then the host directory, then the entry's own
        // path.
        return ResourcePaths.LOCAL_CONTENT_DIR + File.separator + host + File.separator + entry;
    }

    static void write(String relativePath, String text) throws IOException {
        // relativePath is appended to getRootDir as it stands, matching how read and awaitRefresh
        // build the same paths.
        FileStorage.INSTANCE.write(FileStorage.INSTANCE.getRootDir() + relativePath,
                new ByteArrayInputStream(text.getBytes("UTF-8")));
    }

    static String read(String relativePath) throws IOException {
        return new String(FileStorage.readBytes(new FileInputStream(FileStorage.INSTANCE.getRootDir() + relativePath)), "UTF-8");
    }

    WebResourceResponse pageRequests(String path) {
        // Goes through the WebResourceRequest overload; the String-url overload is checked
        // separately.
        return client.shouldInterceptRequest(webView, ImageJobsTest.request("http://" + host + path));
    }

    @Test
    public void registeredResourceOnDiskIsServedFromDisk() throws IOException {
        WebResourceResponse response = pageRequests("/js/app.js");

        // the registered path stands as the MIME type
        assertEquals("application/javascript", response.getMimeType());
        assertEquals("var app = 1;", new String(FileStorage.readBytes(response.getData()), "UTF-8"));
        // the page's older String-url callback takes the same way
        assertEquals("application/javascript", client.shouldInterceptRequest(webView, "http://" + host + "/js/app.js").getMimeType());
    }

    @Test
    public void jsonEntryIsServedWithCorsHeadersAndRefreshedInTheBackground() throws Exception {
        serverBody = "{\"state\":0,\"v\":2}";
        // serverBody must be set before the request, since the request starts the background
        // fetch.
        WebResourceResponse response = pageRequests("/api/config");

        // The json/json entry is served as application/javascript rather than its registered path,
        // with CORS headers so scripts on the page may read it.
        assertEquals("application/javascript", response.getMimeType());
        assertEquals(200, response.getStatusCode());
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("Content-Type", response.getResponseHeaders().get("Access-Control-Allow-Headers"));
        // The response still holds the disk copy v1; the fetched v2 only replaces the file for
        // later requests.
        assertEquals("{\"state\":0,\"v\":1}", new String(FileStorage.readBytes(response.getData()), "UTF-8"));
        // the refreshed body (state 0) is kept for the next request
        awaitRefresh(contentPath("api/config"));
        assertEquals(serverBody, read(contentPath("api/config")));

        // a body whose state is not 0 is not kept, and the copy before it stays
        String kept = serverBody;
        serverBody = "{\"state\":1,\"v\":3}";
        int before = fetches;
        pageRequests("/api/config");
        // Waits up to 100 × 50 ms (5 s) for the server to see the fetch, then 100 ms more so any
        // write would have landed before the file is compared.
        for (int i = 0; i < 100 && fetches == before; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        assertEquals(kept, read(contentPath("api/config")));
    }

    @Test
    public void requestsThatAreNotServedFromDiskGoToTheNetwork() {
        // not registered: an entry on another path, and another host
        assertNull(pageRequests("/js/other.js"));
        // Another host has no entries, so even a path registered for host goes to the network.
        assertNull(client.shouldInterceptRequest(webView, "http://other.invalid/js/app.js"));
        // registered, but no file on disk
        assertNull(pageRequests("/css/gone.css"));
    }

    void awaitRefresh(String relativePath) throws Exception {
        // Polls up to 100 × 50 ms (5 s) for the file to hold serverBody; after a match it sleeps
        // 100 ms more to let the background task finish.
        File file = new File(FileStorage.INSTANCE.getRootDir() + relativePath);
        for (int i = 0; i < 100; i++) {
            if (file.exists() && read(relativePath).equals(serverBody)) {
                Thread.sleep(100);
                return;
            }
            Thread.sleep(50);
        }
        // Reached only when the 5 s run out without a match.
        assertFalse("background refresh did not finish", true);
    }
}
