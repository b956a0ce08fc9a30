/*
 * Per-page collaborators handed to the js handlers. Handler, renderer, url and controller are set
 * only through Builder. Bridge, loader and callback have setters, so they stay null until someone
 * wires them. Builder fills one instance and build returns that instance itself, so any with-call
 * made after build changes the context already handed out.
 */
package com.minerel.chengsu.webview.client;

import android.os.Handler;

import com.minerel.chengsu.webview.callback2.ActionHandler;
import com.minerel.chengsu.webview.handler.NavigationHandler;
import com.minerel.chengsu.webview.handler.TitleBarHandler;
import com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter;

/**
 * What the page's js handlers share: the ui handler, the bridge to the page, the page's url, the
 * toolbar and the page's back and notification callbacks.
 */
public class WebContext {

    private Handler handler;
    private WebViewPresenter renderer;
    private String url;
    private NavigationHandler.NativeCallback controller;
    private NavigationHandler.BrowserCallback bridge;
    private TitleBarHandler.TitleCallback loader;
    private ActionHandler callback;

    public Handler getHandler() {
        return handler;
    }

    public WebViewPresenter getRenderer() {
        return renderer;
    }

    /**
     * HandlerRegistry compares this url with an observer's Config value to decide whether a
     * notification belongs to this page. A context built without withUrl holds null here, which
     * matches only an observer whose Config value is also null.
     */
    public String getUrl() {
        return url;
    }

    public NavigationHandler.NativeCallback getController() {
        return controller;
    }

    public NavigationHandler.BrowserCallback getBridge() {
        return bridge;
    }

    public void setBridge(NavigationHandler.BrowserCallback bridge) {
        this.bridge = bridge;
    }

    public TitleBarHandler.TitleCallback getLoader() {
        return loader;
    }

    public void setLoader(TitleBarHandler.TitleCallback loader) {
        this.loader = loader;
    }

    public ActionHandler getCallback() {
        return callback;
    }

    /**
     * ActionHandler is the interface HandlerRegistry implements, so this setter is where a page's
     * notification center gets attached.
     */
    public void setCallback(ActionHandler callback) {
        this.callback = callback;
    }

    public static class Builder {

        /**
         * Each Builder creates exactly one WebContext, which build hands out without copying it.
         */
        private WebContext context = new WebContext();

        public Builder withHandler(Handler handler) {
            context.handler = handler;
            return this;
        }

        public Builder withRenderer(WebViewPresenter renderer) {
            context.renderer = renderer;
            return this;
        }

        public Builder withUrl(String url) {
            context.url = url;
            return this;
        }

        public Builder withController(NavigationHandler.NativeCallback controller) {
            context.controller = controller;
            return this;
        }

        public WebContext build() {
            return context;
        }
    }
}
