/*
 * Runs a JDK HttpServer on a loopback ephemeral port and writes its address into a system
 * property. It then checks the request bodies that arrive and the files left under f_analytics.
 * Every captured body goes into received, and every listener callback adds one to told. Cases
 * cover an answer with status 1, an answer with another status, and sends made with no server
 * running, where the later replay is expected to arrive with codex 1 and Base64 content.
 */
package com.f.a.a;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * z sends a payload through u to a loopback server, stores it when there is no answer and replays
 * it later; answers are read into al.
 */
@RunWith(RobolectricTestRunner.class)
public class SendAndReplayTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<byte[]> received = new ArrayList<>();
    private HttpServer server;
    private int told;

    @After
    public void tearDown() {
        // The address property is reset after each test because the replay test makes its first
        // sends before it starts any server.
        System.clearProperty(u.ADDRESS_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer(final String answer) throws IOException {
        // Port 0 lets the OS choose a free port, which is then read back to build the address
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Bodies are kept in arrival order, and sentHeader(n) reads the n-th one.
                received.add(ar.b(exchange.getRequestBody()));
                byte[] out = answer.getBytes();
                // The declared length equals the answer's byte count, so the client can read the
                // whole JSON.
                exchange.sendResponseHeaders(200, out.length);
                OutputStream body = exchange.getResponseBody();
                body.write(out);
                exchange.close();
            }
        });
        server.start();
        System.setProperty(u.ADDRESS_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private z sender(JSONObject payload) {
        z sender = new z(context, new ab() {
            @Override
            public void j() {
                told++;
            }
        });
        sender.a(payload);
        return sender;
    }

    private static JSONObject payload() throws Exception {
        return new JSONObject("{\"header\":{\"app\":\"chengsu\"},\"body\":{\"event\":\"open\"}}");
    }

    private JSONObject sentHeader(int n) throws Exception {
        JSONObject envelope = new JSONObject(new String(received.get(n)));
        // With codex 0 the content field parses directly as JSON, while the replay test expects
        // codex 1 and Base64-decodes it.
        assertEquals(0, envelope.getInt("codex"));
        return new JSONObject(envelope.getString("content")).getJSONObject("header");
    }

    private File[] stored() {
        File[] files = new File(context.getFilesDir(), "f_analytics").listFiles();
        // listFiles returns null when the directory is missing, and that counts here as nothing
        // stored.
        return files == null ? new File[0] : files;
    }

    @Test
    public void answerWithStatusOneTellsListenerAndMarksTheIdSent() throws Exception {
        // A fixed ANDROID_ID is set before the first send, and that send's header is expected to
        // carry id_tracking.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        startServer("{\"status\":1,\"msg\":\"ok\",\"config\":{\"interval\":30}}");

        sender(payload()).a();

        JSONObject header = sentHeader(0);
        assertEquals("chengsu", header.getString("app"));
        assertTrue(header.has("id_tracking"));
        assertEquals(1, told);
        // Neither this answer nor the status-0 one in the next test leaves a file behind.
        assertEquals(0, stored().length);

        // status 1 marked the id delivered (a.c()), so the next send carries none
        sender(payload()).a();
        assertFalse(sentHeader(1).has("id_tracking"));
    }

    @Test
    public void answerWithOtherStatusOnlyTellsListener() throws Exception {
        startServer("{\"status\":0,\"msg\":\"rejected\",\"config\":{\"interval\":30}}");
        sender(payload()).a();
        assertEquals(1, told);
        assertEquals(0, stored().length);
    }

    @Test
    public void sendWithoutAnswerIsStoredAndReplayed() throws Exception {
        z notKept = sender(payload());
        notKept.b(true);
        notKept.a();
        assertEquals(0, stored().length);

        z kept = sender(payload());
        kept.a(true);
        kept.a();
        assertEquals(1, stored().length);
        // The two sends that got no answer leave told at 0.
        assertEquals(0, told);

        // a replay still without an answer keeps the request (the listener is told after each walk)
        sender(null).a();
        assertEquals(1, stored().length);
        assertEquals(1, told);

        startServer("{\"status\":1,\"msg\":\"ok\"}");
        // Once the server is up, this call yields exactly one request, the stored payload, with
        // codex 1 and Base64 content. The file is then gone and told reaches 2.
        sender(null).a();
        assertEquals(1, received.size());
        JSONObject envelope = new JSONObject(new String(received.get(0)));
        assertEquals(1, envelope.getInt("codex"));
        JSONObject content = new JSONObject(new String(Base64.decode(envelope.getString("content"), 0)));
        assertEquals("open", content.getJSONObject("body").getString("event"));
        assertEquals(0, stored().length);
        assertEquals(2, told);
    }
}
