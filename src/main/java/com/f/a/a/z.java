/*
 * Sends one JSON payload or, when none is set, hands a file callback to ay.a(context).g().a for a
 * replay; both paths turn the byte reply into a result code. Callers set the payload, the h flag
 * and dropUnanswered through the setters, then call a(). send() adds a Base64 id_tracking field to
 * the payload's header, builds the request through b.a or b.b depending on h, and passes it to
 * sender.a. resultOf maps a parsed reply field to 2 when it equals 1 and to 3 otherwise, so code 1
 * is left for a missing reply.
 */
package com.f.a.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class z {
    /**
     * Picks b.b instead of b.a when send() builds the request; false by default.
     */
    private boolean h = false;
    private ab listener;
    private e idTracker;
    /**
     * Read by both send() and replay() whenever a result is 1.
     */
    private boolean dropUnanswered;
    private final int c = 1;
    private u sender;
    private JSONObject payload;
    /**
     * Static, so the Context passed to the most recent constructor is the one every instance uses.
     */
    private static Context context;
    private g b_3;

    public z(Context context, ab listener) {
        this.idTracker = e.a(context);
        this.b_3 = g.a(context);
        z.context = context;
        this.listener = listener;

        sender = new u(context);
        // The same listener is registered on the sender and kept here for the j() calls made after
        // answered replies.
        sender.a(listener);

    }

    public void a(JSONObject payload) {
        this.payload = payload;
    }

    public void a(boolean value) {
        this.h = value;
    }

    public void b(boolean value) {
        this.dropUnanswered = value;
    }

    public void a(w log) {
        b_3.a(log);
    }

    /**
     * A set payload means a fresh send; with none, replay runs instead. Any Throwable from either
     * path is swallowed, so callers never see a failure.
     */
    public void a() {
        try {
            if (payload != null) {
                send();
            } else {
                replay();
            }
        } catch (Throwable ex) {}
    }

    private void replay() {
        ay.a(context).g().a(new ay.b() {
            @Override
            public void a(File file) {}

            @Override
            public boolean b(File file) {
                FileInputStream stream = null;
                try {
                    byte[] data;
                    try {
                        stream = new FileInputStream(file);
                        // ar.c runs in finally, so the stream is closed even when reading throws.
                        data = ar.b(stream);
                    } finally {
                        ar.c(stream);
                    }
                    byte[] response = z.this.sender.a(data);
                    // A null reply counts as result 1, the same rule send() uses.
                    int result = response == null ? 1 : z.this.resultOf(response);
                    // true drops the file: when dropUnanswered is set (requests are not kept) or the
                    // upload was answered
                    return z.this.dropUnanswered || result != 1;
                } catch (Exception ex) {
                    // Any read or send failure returns false, even when dropUnanswered is set.
                    return false;
                }
            }

            @Override
            public void c(File file) {
                z.this.listener.j();
            }
        });
    }

    private void send() {
        try {
            idTracker.a();
            try {
                ai tracking = idTracker.b();

                // The tracking value is serialised through bf and Base64 encoded; any failure
                // here, such as a missing header object, skips the field but the send still goes
                // ahead.
                String idTracking = Base64.encodeToString((new bf()).a(tracking), Base64.DEFAULT);
                if (!TextUtils.isEmpty(idTracking)) {
                    JSONObject jsonObject = payload.getJSONObject("header");
                    jsonObject.put("id_tracking", idTracking);
                    payload.put("header", jsonObject);
                }
            } catch (Exception ex) {
            }

            // The JSON text, with id_tracking if it was added, is turned into bytes in the
            // platform default charset.
            byte[] body = String.valueOf(payload).getBytes();
            if (body == null) {
                return;
            }

            // When ao.a returns true, the send stops before any request is built.
            if (ao.a(context, body)) {
                return;
            }

            byte[] request;
            if (!h) {
                request = b.a(context, com.f.a.a_2.a(context), body).c();
            } else {
                request = b.b(context, com.f.a.a_2.a(context), body).c();
            }

            // Runs before every send, including ones whose reply later comes back null.
            ay.a(context).e();
            byte[] response = sender.a(request);
            int result;
            if (response == null) {
                result = 1;
            } else {
                result = resultOf(response);
            }

            // Result 1 means no usable answer: the request is stored for a later replay unless
            // dropUnanswered is set. Results 2 and 3 both notify the listener, and 2 also calls
            // idTracker.c() first.
            switch (result) {
                case 1:
                    if (!dropUnanswered) {
                        ay.a(context).a(request);
                    }
                    break;
                case 2:
                    idTracker.c();
                    listener.j();
                    break;
                case 3:
                    listener.j();
                    break;
            }
        } catch (Throwable ex) {
        }

    }

    /**
     * If deserialising throws, parsed.a keeps whatever value it held and the method still returns
     * 2 or 3, never 1. Only when parsed.a is 1 does b_3 receive parsed.d() and then d(), before
     * the log line. Example: parsed.a == 1 returns 2; parsed.a == 0 returns 3.
     */
    private int resultOf(byte[] response) {
        int result;
        al parsed = new al();
        bd deserializer = new bd(new bl.a_2());
        try {
            deserializer.a(parsed, response);

            if (parsed.a == 1) {
                this.b_3.b(parsed.d());
                this.b_3.d();
            }
            at.b("send log:" + parsed.b());
        } catch (Throwable ex) {
        }

        result = parsed.a;

        if (result == 1) {
            return 2;
        } else {
            return 3;
        }
    }
}
