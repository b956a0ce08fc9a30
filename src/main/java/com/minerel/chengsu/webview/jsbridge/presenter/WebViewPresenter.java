/*
 * Native half of the page bridge. send, callHandler and sendMessage build a JSON message and pass
 * it to queueMessage. queueMessage buffers messages until the first onPageFinished, then
 * dispatchMessage evaluates them on the handler's thread. Incoming traffic starts with
 * flushMessageQueue: it pulls the page's queue, and handleQueue either completes a pending entry
 * in responseCallbacks or routes the message to a handler in the shared CallbackRegistry.
 * setHandler must be called before the first dispatch, because dispatchMessage reads handler's
 * looper.
 */
package com.minerel.chengsu.webview.jsbridge.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.bridge.api.ClientDelegate;
import com.minerel.chengsu.webview.bridge.api.MessageQueue;
import com.minerel.chengsu.webview.callback.CallbackIdGenerator;
import com.minerel.chengsu.webview.callback.CallbackRegistry;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.view.BridgeWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 原生端的桥: 页面有消息时跳转到wvjbscheme://__WVJB_QUEUE_MESSAGE__, 原生端取回页面的消息队列
 * (WebViewJavascriptBridge._fetchQueue()), 交给按handlerName注册的handler; 发给页面的消息和回复
 * 经WebViewJavascriptBridge._handleMessageFromObjC(...)送达。
 * 消息: {handlerName, data, callbackId}, 回复: {responseId, responseData}
 */
public class WebViewPresenter implements ClientDelegate, MessageQueue {

    private static final String TAG = "WebViewPresenter";
    private static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";

    private BridgeWebView webView;
    private Activity activity;
    /**
     * The thread on which page scripts are evaluated. It is null until setHandler is called, and
     * dispatchMessage dereferences it without a check.
     */
    private Handler handler;
    /**
     * Cached text of the bridge script, read from the assets once and evaluated again on every
     * page finish.
     */
    private String bridgeScript;
    // 页面加载完成前发出的消息, 加载完成后为null
    private List<JSONObject> startupMessages = new ArrayList<JSONObject>();
    // 等待页面回复的callback, 以callbackId为key
    private Map<String, JsCallback> responseCallbacks = new HashMap<String, JsCallback>();
    /**
     * Post-incremented by each send that carries a callback, so every callback passes a new value
     * to the id generator.
     */
    private long uniqueId = 0;

    public WebViewPresenter(BridgeWebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Handlers are stored in the CallbackRegistry singleton, not on this presenter, so handleQueue
     * finds them through that registry.
     */
    public void registerHandler(String handlerName, BridgeCallback handler) {
        CallbackRegistry.INSTANCE.getCallbacks().put(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        CallbackRegistry.INSTANCE.getCallbacks().remove(handlerName);
    }

    /**
     * Behaves exactly like send; note the argument order, with data first and handlerName last.
     */
    public void callHandler(Object data, JsCallback callback, String handlerName) {
        send(data, callback, handlerName);
    }

    /**
     * Calls the page's handler of that name, with no data and no reply.
     */
    public void sendMessage(String handlerName) {
        send(null, null, handlerName);
    }

    /**
     * Any field that is null is left out of the message. For example, send(null, cb, "x") yields
     * only callbackId and handlerName.
     */
    public void send(Object data, JsCallback callback, String handlerName) {
        JSONObject message = new JSONObject();
        if (data instanceof org.json.JSONObject) {
            // An org.json object is converted to a fastjson object through its string form, so it
            // is serialised as JSON together with the rest of the message.
            data = JSON.parseObject(data.toString());
        }
        if (data != null) {
            message.put("data", data);
        }
        if (callback != null) {
            String callbackId = CallbackIdGenerator.INSTANCE.generateCallbackId(uniqueId++);
            // The callback is stored before the message is queued. handleQueue removes it when a
            // message whose responseId equals this id arrives, so each callback runs at most once.
            responseCallbacks.put(callbackId, callback);
            message.put("callbackId", callbackId);
        }
        if (handlerName != null) {
            message.put("handlerName", handlerName);
        }
        queueMessage(message);
    }

    /**
     * Clears this presenter's pending replies and also calls clear on the shared CallbackRegistry.
     */
    public void clearCallbacks() {
        responseCallbacks.clear();
        CallbackRegistry.INSTANCE.clear();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script is loaded lazily on the first page finish. If reading fails, bridgeScript
        // stays null, so the next onPageFinished tries again and nothing is injected in the
        // meantime.
        if (bridgeScript == null) {
            try {
                InputStream in = activity.getAssets().open(BRIDGE_SCRIPT);
                // The \A delimiter, which means start of input, makes next() return the whole
                // stream as one token. An empty asset makes next() throw, which the catch below
                // absorbs, leaving bridgeScript null.
                bridgeScript = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bridgeScript != null) {
            // Evaluated on every page finish, not only the first, and before any buffered
            // messages, so the bridge exists when those messages are delivered.
            view.evaluateJavascript(bridgeScript, null);
        }
        // Buffered messages are flushed only once. startupMessages is set to null before
        // dispatching, so from then on queueMessage dispatches directly, and later page loads do
        // not buffer again.
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            startupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    @Override
    public void flushMessageQueue() {
        // The result arrives asynchronously through the callback, so handleQueue runs there and
        // not within this call.
        webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleQueue(value);
            }
        });
    }

    private void handleQueue(String value) {
        JSONArray messages;
        try {
            // evaluateJavascript gives the returned value as JSON: the queue comes as a quoted string
            Object queue = JSON.parse(value);
            // For example, the value "\"[{...}]\"" first parses to a String and is then parsed
            // again as an array, while a value that already parses as an array is used as it is. A
            // JS null gives "null", which parses to null, so messages is null and the method
            // returns.
            messages = queue instanceof String ? JSON.parseArray((String) queue) : (JSONArray) queue;
        } catch (Exception e) {
            Log.w(TAG, "message queue is not JSON: " + value, e);
            return;
        }
        if (messages == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // A responseId marks the page's reply to an earlier native send. Removing its callback
            // means a duplicate reply finds nothing and is ignored.
            String responseId = message.getString("responseId");
            if (responseId != null) {
                JsCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    // The reply data is passed on as text: strings unchanged, and anything else
                    // re-serialised by toText.
                    callback.onResponse(toText(message.get("responseData")));
                }
                continue;
            }

            final String callbackId = message.getString("callbackId");
            JsCallback responseCallback = new JsCallback() {
                @Override
                public void onResponse(String responseData) {
                    // 页面没有等待回复时不回复
                    if (callbackId != null) {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                        // A native reply takes the same route as a send, so it is buffered if it
                        // comes before the first page finish.
                        queueMessage(response);
                    }
                }
            };
            String handlerName = message.getString("handlerName");
            BridgeCallback bridgeCallback = CallbackRegistry.INSTANCE.getCallbacks().get(handlerName);
            // A message whose handlerName is not registered is logged and skipped, and the page
            // gets no reply to it.
            if (bridgeCallback == null) {
                Log.w(TAG, "no handler for message from page: " + handlerName);
                continue;
            }
            bridgeCallback.handle(toText(message.get("data")), responseCallback);
        }
    }

    private String toText(Object data) {
        // Null and strings pass through unchanged; anything else, such as an object {a:1}, becomes
        // its JSON text {"a":1}.
        if (data == null || data instanceof String) {
            return (String) data;
        }
        return JSON.toJSONString(data);
    }

    private void queueMessage(JSONObject message) {
        // Until the first onPageFinished, messages wait in startupMessages; after it, they go out
        // straight away.
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // The message is serialised twice: first to JSON text, then that text to a JSON string
        // literal. The script therefore receives it quoted and escaped; for example, {"a":1}
        // becomes "{\"a\":1}".
        final String script = "WebViewJavascriptBridge._handleMessageFromObjC("
                + JSON.toJSONString(message.toJSONString()) + ");";
        Runnable evaluate = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        };
        // 回复可能来自其他线程, 页面脚本只在界面线程执行
        if (Looper.myLooper() == handler.getLooper()) {
            evaluate.run();
        } else {
            // Posts to the handler run in the order they were posted, so messages sent from
            // another thread keep their order among themselves.
            handler.post(evaluate);
        }
    }
}
