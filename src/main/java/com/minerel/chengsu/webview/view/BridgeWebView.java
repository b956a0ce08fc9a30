/*
 * WebView that builds its bridge presenter as soon as it is constructed and exposes it through
 * getWebViewPresenter.
 */
package com.minerel.chengsu.webview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView
{

    private Context context;
    private com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter presenter;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initPresenter();
    }

    private void initPresenter()
    {

        // The context must be an Activity, or the cast throws ClassCastException during
        // construction.
        presenter = new com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter(this, (Activity) context);
        // A no-argument Handler binds to the Looper of the constructing thread, so the view must
        // be created on a thread that has one.
        presenter.setHandler(new android.os.Handler());
    }

    public com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter getWebViewPresenter()
    {
        return this.presenter;
    }
}
