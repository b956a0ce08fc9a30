// 页面端的桥, 页面加载完成时由原生端(WebViewPresenter)注入。
// 页面发消息: 放进队列, 跳转到 wvjbscheme://__WVJB_QUEUE_MESSAGE__, 原生端用 _fetchQueue() 取走队列;
// 原生端发消息和回复: _handleMessageFromObjC(消息的JSON)。
// 消息: {handlerName, data, callbackId}, 回复: {responseId, responseData}
;(function() {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var QUEUE_URL = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    var sendQueue = [];
    var handlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    var messagingFrame = document.createElement('iframe');
    messagingFrame.style.display = 'none';
    document.documentElement.appendChild(messagingFrame);

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        if (typeof data == 'function') {
            responseCallback = data;
            data = null;
        }
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        messagingFrame.src = QUEUE_URL;
    }

    function _fetchQueue() {
        var queue = JSON.stringify(sendQueue);
        sendQueue = [];
        return queue;
    }

    function _handleMessageFromObjC(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            delete responseCallbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var callbackId = message.callbackId;
        var respond = function(responseData) {
            if (callbackId) {
                doSend({responseId: callbackId, responseData: responseData});
            }
        };
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data, respond);
        } else {
            console.log('WebViewJavascriptBridge: no handler for ' + message.handlerName);
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromObjC: _handleMessageFromObjC
    };

    // 等待桥的页面: window.WVJBCallbacks 里的函数, 以及 WebViewJavascriptBridgeReady 事件
    var callbacks = window.WVJBCallbacks;
    delete window.WVJBCallbacks;
    for (var i = 0; callbacks && i < callbacks.length; i++) {
        callbacks[i](window.WebViewJavascriptBridge);
    }
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
