/*
 * Hosts a hybrid web page inside a fragment. bindData inflates a toolbar, a refresh layout that
 * wraps the web view and an optional extra layout, then configures the WebView, registers named
 * JavaScript bridge handlers and loads the URL from the arguments. Each bridge handler shares one
 * WebContext that points back to this fragment, so page requests come back here as title bar,
 * navigation, refresh-style and background-color callbacks. Pull-to-refresh and load-more are sent
 * to the page's "refreshLoadingHandler", and its reply decides whether more pages exist. Page
 * titles are kept as a stack so back navigation can restore earlier titles, and onDetach undoes
 * the registrations and destroys the WebView.
 */
package com.minerel.chengsu.webview;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.base.mvp.presenter.BasePresenter;
import com.base.common.app.AppContext;
import com.minerel.chengsu.R;
import com.minerel.chengsu.base.BaseFragment;
import com.minerel.chengsu.statusview.StatusListener;
import com.minerel.chengsu.statusview.StatusType;
import com.minerel.chengsu.statusview.StatusView;
import com.minerel.chengsu.toolbar.BackPressListener;
import com.minerel.chengsu.toolbar.BaseActivityConfig;
import com.minerel.chengsu.base.util.NetworkUtil;
import com.minerel.chengsu.base.util.ThreadUtil;
import com.minerel.chengsu.util.ToastUtil;
import com.minerel.chengsu.databinding.ContentLayoutBinding;
import com.minerel.chengsu.databinding.MainLayoutBinding;
import com.minerel.chengsu.databinding.ToolbarBinding;
import com.minerel.chengsu.refresh.model.LoadListener;
import com.minerel.chengsu.refresh.model.RefreshListener;
import com.minerel.chengsu.refresh.view.RefreshWebLayout;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter;
import com.minerel.chengsu.webview.view.BridgeWebView;
import com.minerel.chengsu.webview.callback2.DoneListener;
import com.minerel.chengsu.webview.callback.impl.Receiver;
import com.minerel.chengsu.webview.client.CustomWebViewClient;
import com.minerel.chengsu.webview.client.DensityUtil;
import com.minerel.chengsu.webview.client.HandlerRegistry;
import com.minerel.chengsu.webview.client.ToolbarRenderer;
import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.handler.AccountHandler;
import com.minerel.chengsu.webview.handler.ImageHandler;
import com.minerel.chengsu.webview.handler.JsonValidationHandler;
import com.minerel.chengsu.webview.handler.NavigationHandler;
import com.minerel.chengsu.webview.handler.ObserverHandler;
import com.minerel.chengsu.webview.handler.RefreshTypeHandler;
import com.minerel.chengsu.webview.handler.TitleBarHandler;
import com.minerel.chengsu.webview.handler.UiHandler;
import com.minerel.chengsu.webview.handler.UnreadMsgCountHandler;
import com.minerel.chengsu.webview.handler.UserInfoHandler;
import com.minerel.chengsu.webview.message.HandlerRequest;
import com.minerel.chengsu.webview.message.HybridMessage;
import com.minerel.chengsu.webview.message.StatusCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment<P extends BasePresenter>
        extends BaseFragment<P> implements BackPressListener, RefreshListener, LoadListener, NavigationHandler.BrowserCallback, NavigationHandler.NativeCallback, TitleBarHandler.TitleListener, DoneListener, Receiver<HybridMessage>, com.minerel.chengsu.webview.callback2.RefreshListener {

    /**
     * Argument key read by getUrl for the starting address; the same value is handed to WebContext
     * and compared against the current page in updateCloseVisibility.
     */
    public static String URL_KEY = "url";
    public BridgeWebView webView;
    public RefreshWebLayout refreshLayout;
    public WebViewPresenter webViewPresenter;
    ViewDataBinding contentBinding;
    ViewDataBinding toolBarBinding;
    MainLayoutBinding mainBinding;
    private StatusView networkStatusView;
    private Handler mainHandler;
    private WebContext pageController;
    private CustomWebViewClient pageWebViewClient;

    private HandlerRegistry pageManager;

    /**
     * Raw suffix appended to the final URL in loadUrl, with no separator added; it is re-read from
     * the arguments on every load.
     */
    private String endingParam = "";


    /**
     * Set only from the page's load-more reply and cleared by refresh replies or setRefreshState;
     * while true, onLoadMoreStart does not call the page at all.
     */
    private boolean isLastPage;//是否是最后一页
    private boolean showNoMoreTip;//是否提示已经是最后一页

    private TitleBarHandler topBarHandler;
    private ImageHandler imageHandler;
    private BaseActivityConfig titleRecorder;//内置标题属性
    /**
     * Stays null when the toolbar layout does not produce a ToolbarBinding, and then every toolbar
     * update in this class is skipped.
     */
    private ToolbarBinding topBarBinding;

    /**
     * Despite its name, this holds page titles pushed by onReceivedTitle, one per distinct
     * consecutive title, and is popped on back navigation to restore the previous title.
     */
    private List<String> historyUrls = new ArrayList<>();

    /**
     * Only has an effect if set before bindData runs, because bindData checks it once to decide
     * whether to call loadPage.
     */
    boolean skipPageLoad = false;//跳过页面加载

    /**
     * Set by setTitle; once true, titles reported by the page and titles restored on back
     * navigation no longer overwrite the toolbar title.
     */
    private boolean titleFixed = false;//标题是否已经固定了，不可被更改


    /**
     * Hands every download the page starts to the system as an ACTION_VIEW intent for its URL,
     * instead of downloading inside the WebView.
     */
    private class DownloadListenerImpl implements android.webkit.DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * A null bundle is replaced by an empty one, so getArguments() is non-null for fragments made
     * here.
     */
    public static WebViewFragment newInstance(Bundle data) {

        if (data == null) {
            data = new Bundle();
        }

        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(data);

        return webViewFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_webview;
    }


    //供初始解析参数用
    public String getUrlFromJson(String json) {
        String url = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                } else if (jsonObject.has("externalUrl")) {
                    url = jsonObject.getString("externalUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    @Override
    public final void bindData(final ViewDataBinding binding) {
        if (binding instanceof MainLayoutBinding) {
            EventBus.getDefault().register(this);
            mainBinding = (MainLayoutBinding) binding;
            //绑定titlebar
            ViewDataBinding toolBarBinding = DataBindingUtil.inflate(getLayoutInflater(), getToolBarLayoutId(), mainBinding.customHeaderLayout, true);
            //设置titlebar的数据源
            bindToolBar(toolBarBinding);
            // The toolbar is inflated and wired to titleRecorder but hidden.
            toolBarBinding.getRoot().setVisibility(View.GONE);

            //绑定刷新控件
            contentBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), mainBinding.customContentLayout, true);
            // Only a ContentLayoutBinding supplies the refresh layout; a custom content layout
            // must provide the web view some other way, or initRefreshLayout throws.
            bindRefreshLayout(contentBinding);
            //初始化刷新事件
            initRefreshLayout();

            //绑定其他布局
            if (getExtraLayoutId() != View.NO_ID) {
                ViewDataBinding extraBinding = DataBindingUtil.inflate(getLayoutInflater(), getExtraLayoutId(), mainBinding.customBottomLayout, true);
                bindExtraLayout(extraBinding);
            }

            mainHandler = new Handler(Looper.getMainLooper());
            initNetworkView();
            configureWebSettings();
            initWebViewClient();

            // A fixed title from the "tt" argument is applied before the page loads, so
            // page-reported titles cannot replace it.
            if (getArguments() != null) {
                boolean fixTitle = getArguments().getBoolean("fix_title");
                String title = getArguments().getString("tt");
                if (fixTitle && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            if (!skipPageLoad) {
                loadPage();
            }

        }
    }


    /**
     * Each call creates a fresh BaseActivityConfig as the title source. Only a ToolbarBinding gets
     * this fragment as its click listener and that config; other binding types are stored but not
     * wired.
     */
    public void bindToolBar(ViewDataBinding toolBarBinding) {
        this.toolBarBinding = toolBarBinding;
        //设置数据源
        titleRecorder = new BaseActivityConfig();
        if (toolBarBinding instanceof ToolbarBinding) {
            topBarBinding = (ToolbarBinding) toolBarBinding;
            topBarBinding.setListener(this);
            topBarBinding.setConfig(titleRecorder);
        }
    }

    public void bindRefreshLayout(ViewDataBinding contentBinding) {
        if (contentBinding instanceof ContentLayoutBinding) {
            this.refreshLayout = ((ContentLayoutBinding) contentBinding).refreshLayout;
        }
    }

    /**
     * The web view comes from the refresh layout's content view when one exists. Without either
     * one, the throw stops setup before any WebView settings are touched.
     */
    public void initRefreshLayout() {
        if (refreshLayout != null) {
            webView = refreshLayout.getContentView();
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadListener(this);
        }
        if (webView == null) {
            throw new IllegalArgumentException("自定义的布局文件，必须初始化 mRefreshWebLayout （RefreshWebLayout） 或者 mWebView (BridgeWebView或者 其子类)");
        }
    }

    /**
     * Hook for subclasses that return a layout from getExtraLayoutId; the default does nothing.
     */
    public void bindExtraLayout(ViewDataBinding extraBinding) {

    }

    public int getToolBarLayoutId() {
        return R.layout.layout_webview_tool_bar;
    }

    public int getContentLayoutId() {
        return R.layout.layout_webview_content;
    }

    /**
     * View.NO_ID means no extra layout, so bindData skips inflating into the bottom container.
     */
    public int getExtraLayoutId() {
        return View.NO_ID;
    }

    @Override
    public void onBindingReady(ViewDataBinding binding) {


        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setDownloadListener(new DownloadListenerImpl());

        if (topBarBinding != null) {
            topBarBinding.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the image bridge handler created in initBridgeHandlers, which is
        // where picker results started from the page end up.
        imageHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftClick() {
        //返回
        handleBack();
    }

    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The center and right toolbar taps are reported back to the page through the title bar
     * handler, tagged "center" or "right".
     */
    public void onCenterClick() {
        topBarHandler.sendTitle("center");
    }

    @Override
    public void onRightClick() {
        topBarHandler.sendTitle("right");
    }

    private void readEndingParam() {
        if (getArguments() != null) {
            // getString returns null when the key is absent; loadUrl's TextUtils.isEmpty check
            // treats that the same as an empty string.
            endingParam = getArguments().getString("ending_param");
        }
    }


    /**
     * Never returns null: a missing argument or key falls through to getUrlFromJson(""), which
     * returns an empty string, and non-empty values are trimmed.
     */
    public String getUrl() {
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
        }
        //供初始解析参数
        if (TextUtils.isEmpty(url)) {
            url = getUrlFromJson("");
        }

        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        return url;
    }


    //将参数拼装到地址栏的后面
    private StringBuilder buildUrlWithParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.startsWith("http")) {
        }
        if (getArguments() != null) {
            // Each entry with a non-empty key and value is appended; the first uses "?" only if
            // the URL has none yet. Values are URI-encoded but keys are not, e.g. "/p" with {id:
            // "7", q: "a b"} becomes "/p?id=7&q=a%20b" (HashMap order is not fixed).
            HashMap<String, String> paramMap = (HashMap<String, String>) getArguments().getSerializable("paramMap");
            if (paramMap != null && paramMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(key).append("=").append(Uri.encode(value));
                    }
                }
            }
        }
        return sb;
    }


    /**
     * With no network, nothing is loaded and the status view is shown via onDone; its retry button
     * calls back here.
     */
    public void loadPage() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show("服务器或网络异常，请检查网络设置或稍后重试");
            onDone();
        } else {
            StringBuilder sb = buildUrlWithParams(getUrl());
            if (sb != null) {
                // The query is read after the extra parameters are appended, so a paramMap entry
                // needat=1 also switches to loadUrlNeedAt instead of loadUrl.
                if (TextUtils.equals(Uri.parse(sb.toString()).getQueryParameter("needat"), "1")) {
                    loadUrlNeedAt(sb);
                } else {
                    loadUrl(sb);
                }
            }
        }

    }

    /**
     * A new empty map each call, so no extra request headers are sent by default.
     */
    private Map<String, String> getExtraHeaders() {
        return new HashMap<>();
    }


    public void loadUrlNeedAt(StringBuilder sb) {

    }

    /**
     * endingParam is appended verbatim, e.g. "/p?id=7" with ending "&x=1" loads "/p?id=7&x=1"; the
     * caller must include its own separator.
     */
    public void loadUrl(StringBuilder sb) {
        readEndingParam();
        if (!TextUtils.isEmpty(endingParam)) {
            sb.append(endingParam);
        }
        webView.loadUrl(sb.toString(), getExtraHeaders());
    }

    private void initNetworkView() {

        // The retry listener removes the status view only if it is currently attached, then
        // repeats the network check and load through loadPage.
        networkStatusView = new StatusView.Builder()
                .setType(StatusType.WIFI)
                .setListener(new StatusListener() {

                    @Override
                    public void retry() {
                        //重新加载web界面
                        if (networkStatusView.getView().getParent() != null) {
                            mainBinding.customContentLayout.removeView(networkStatusView.getView());
                        }

                        loadPage();
                    }
                }).build(getActivity());
    }

    //处理webview的基础属性
    private void configureWebSettings() {
        webView.setFocusableInTouchMode(true);
        webView.requestFocusFromTouch();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setStandardFontFamily("sans-serif");
        webView.getSettings().setFixedFontFamily("monospace");

        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(true);

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages served over HTTPS may not load HTTP sub-resources on API 21 and above.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // High, extra-high and TV densities get FAR, low gets CLOSE, and medium or any other value
        // gets MEDIUM; e.g. a 480 dpi screen matches none of the checks and gets MEDIUM.
        int densityDpi = DensityUtil.getDensityDpi(getActivity());
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache mode is chosen once, from connectivity at setup time: normal loading when
        // online, cached copies first when offline.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void initWebViewClient() {

        // Bridge handlers are registered on the presenter before the WebViewClient is attached, so
        // they are ready before the page's first bridge call.
        webViewPresenter = webView.getWebViewPresenter();
        initBridgeHandlers();

        //处理一些webView事件  加载状况  页面内跳转
        pageWebViewClient = new CustomWebViewClient(this, webViewPresenter, this);
        webView.setWebViewClient(pageWebViewClient);
    }

    public void initBridgeHandlers() {
        // One WebContext is shared by every handler built below. It carries the main-thread
        // handler, the presenter used to talk to the page, the starting URL and this fragment as
        // controller, bridge and refresh callback.
        pageController = new WebContext.Builder()
                .withHandler(mainHandler)
                .withRenderer(webViewPresenter)
                .withUrl(getUrl())
                .withController(this)
                .build();

        // HandlerRegistry subscribes to the event bus here; onDetach calls unregisterBus to
        // balance it.
        pageManager = new HandlerRegistry(pageController);
        pageManager.registerBus();

        pageController.setBridge(this);
        pageController.setLoader(new ToolbarRenderer(topBarBinding, this, this));
        pageController.setCallback(pageManager);

        topBarHandler = new TitleBarHandler(pageController);

        //页面前进后退处理
        webViewPresenter.registerHandler("historygoHandler", new NavigationHandler(pageController));

        //topbar处理
        webViewPresenter.registerHandler("topbarHandler", topBarHandler);

        webViewPresenter.registerHandler("pageHandler", new JsonValidationHandler(pageController));

        //ui处理
        webViewPresenter.registerHandler("uiHandler", new UiHandler(pageController));
        //登录等
        webViewPresenter.registerHandler("loginHandler", new AccountHandler(pageController));

        //应用信息
        webViewPresenter.registerHandler("appinfoHandler", new UserInfoHandler(getActivity()));
        //事件分发
        webViewPresenter.registerHandler("notificationCenterHandler", new ObserverHandler(pageController));
        //刷新样式控制
        webViewPresenter.registerHandler("controlRefreshHandler", new RefreshTypeHandler(this));
        webViewPresenter.registerHandler("OnlineServiceHandler", new UnreadMsgCountHandler());
        // Kept in a field because onActivityResult must forward results to this same instance.
        imageHandler = new ImageHandler(getActivity());
        webViewPresenter.registerHandler("imageHandler", imageHandler);
    }

    /**
     * Called from onDetach; each name must match one used in initBridgeHandlers for the removal to
     * take effect.
     */
    public void unregisterHandlers() {
        webViewPresenter.unregisterHandler("pageHandler");
        webViewPresenter.unregisterHandler("uiHandler");
        webViewPresenter.unregisterHandler("loginHandler");
        webViewPresenter.unregisterHandler("appinfoHandler");
        webViewPresenter.unregisterHandler("notificationCenterHandler");
        webViewPresenter.unregisterHandler("controlRefreshHandler");
        webViewPresenter.unregisterHandler("historygoHandler");
        webViewPresenter.unregisterHandler("topbarHandler");
        webViewPresenter.unregisterHandler("imageHandler");
    }

    private class WebChromeClientImpl extends WebChromeClient {

        //接受标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Ignores empty titles, titles that look like web addresses, the base64 data-URL
            // prefix and "about:blank", so placeholders never reach the toolbar or the title
            // stack.
            if (!TextUtils.isEmpty(title) && !Patterns.WEB_URL.matcher(title).matches() && !TextUtils.equals("data:text/html;charset=utf-8;base64,", title)
                    && !TextUtils.equals("about:blank", title)) {
                //标题重设
                if (!titleFixed) {
                    //只有未固定标题的才进行修改
                    titleRecorder.setTitle(title);
                }
                // A title equal to the last one recorded is not pushed again, so reloads do not
                // add duplicate back steps.
                if (historyUrls.isEmpty() || !TextUtils.equals(title, historyUrls.get(historyUrls.size() - 1))) {
                    historyUrls.add(title);
                }
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 percent the close button is re-evaluated, network images are unblocked, the
            // refresh spinner stops and the client is told the page finished.
            if (newProgress == 100) {
                updateCloseVisibility(webView.canGoBack());

                if (webView.getSettings().getBlockNetworkImage()) {
                    webView.getSettings().setBlockNetworkImage(false);
                }

                onStopRefreshing();
                pageWebViewClient.setPageFinished(true);

                //如果是小米手机， 并且当前没有网络，则切换到状态页面
                if (Build.MODEL.contains("Mi-4c") && !NetworkUtil.isNetworkAvailable(view.getContext())) {
                    onDone();
                }
            }

        }
    }

    //设置标题
    public void setTitle(String title) {
        titleFixed = true;
        titleRecorder.setTitle(title);
    }


    @Override
    public void onDetach() {
        //取消注册事件
        EventBus.getDefault().unregister(this);
        pageManager.unregisterBus();
        //取空messageHandler
        mainHandler.removeCallbacksAndMessages(null);
        //移除所有注册的handler
        unregisterHandlers();
        //销毁页面中注入的javascript callback
        webViewPresenter.clearCallbacks();

        try {
            if (mainBinding.customContentLayout != null) {
                mainBinding.customContentLayout.removeView(webView);
                if (webView != null) {
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    try {
                        webView.clearCache(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        webView.destroyDrawingCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        webView.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    webView = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDetach();
    }

    @Override
    public void onDone() {
        //显示网络异常页面
        mainBinding.customContentLayout.removeView(networkStatusView.getView());
        mainBinding.customContentLayout.addView(networkStatusView.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onRefresh() {
        showLoading(true);
    }

    public void onStopRefreshing() {
        //隐藏加载页面
        showLoading(false);

    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        if (!visibleToUser) {
            if (webView != null) {
                webView.requestFocus();
            }
        }
    }

    @Override
    public void onRefreshStart() {
        //下拉刷新
        if (webViewPresenter != null) {
            com.alibaba.fastjson.JSONObject jsonob = new com.alibaba.fastjson.JSONObject();
            jsonob.put("apiName", "onStartMove");
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("state", "1");
            jsonob.put("params", params);

            //加载控制
            webViewPresenter.callHandler(jsonob, new JsCallback() {
                @Override
                public void onResponse(String responseData) {

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                    }

                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseData);
                    //方法调用成功
                    if (object != null) {
                        int state = object.getIntValue("state");
                        if (state == 0) {
                            isLastPage = false;//首先重置页面数据为false;
                        }
                    }
                }
            }, "refreshLoadingHandler");
        }
    }

    @Override
    public boolean onLoadMoreStart() {
        boolean isLoad = true;
        if (isLastPage) {
            //已经是最后一页，不再加载
            isLoad = false;
            if (showNoMoreTip) {
                //需要展示
                ToastUtil.show("已经是最后一页了");
            }


            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else {

            if (webViewPresenter != null) {
                com.alibaba.fastjson.JSONObject jsonob = new com.alibaba.fastjson.JSONObject();
                jsonob.put("apiName", "onStartMove");
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("state", "2");
                jsonob.put("params", params);
                //加载控制
                webViewPresenter.callHandler(jsonob, new JsCallback() {
                    @Override
                    public void onResponse(String responseData) {
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (refreshLayout != null) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            });
                        }

                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseData);
                        //方法调用成功
                        if (object != null) {
                            int state = object.getIntValue("state");
                            if (state == 0) {
                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                int isLastPage = data.getIntValue("isLastPage");
                                WebViewFragment.this.isLastPage = isLastPage == 1;
                            }
                        }
                    }
                }, "refreshLoadingHandler");
            }

        }
        return isLoad;
    }

    /**
     * Called by the refresh-type bridge handler. State 1 enables pull-to-refresh, 2 enables
     * load-more and 3 enables both; other values change nothing. Nothing is ever disabled here,
     * and the last-page flag is reset each time.
     */
    public void setRefreshState(int state, boolean mShowNoMoreTip) {
        isLastPage = false;
        showNoMoreTip = mShowNoMoreTip;
        if (refreshLayout != null) {
            if (state == 1) {
                refreshLayout.setIsEnableRefresh(true);
            } else if (state == 2) {
                refreshLayout.setIsEnableLoadMore(true);
            } else if (state == 3) {
                refreshLayout.setIsEnableRefresh(true);
                refreshLayout.setIsEnableLoadMore(true);
            }
        }
    }

    /**
     * Receives HandlerRequest events from the bus registered in bindData and passes them to the
     * named page handler with their data and callback; requests without a handler name are
     * dropped.
     */
    @Subscribe
    public void onEvent(HandlerRequest handlerRequest) {
        if (!TextUtils.isEmpty(handlerRequest.getHandlerName())) {
            webViewPresenter.callHandler(handlerRequest.getData(), handlerRequest.getCallback(), handlerRequest.getHandlerName());
        }
    }

    @Override
    public void receive(HybridMessage message) {
        //设置背景
        try {
            if (topBarBinding != null) {
                topBarBinding.titleBarLayout.setBackgroundColor(Color.parseColor(message.getUrl()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTitleChanged(HybridMessage message) {

        if (topBarBinding != null) {
            if (message == null) {
                topBarBinding.customContainer.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(message.getCallbackName(), "left")) {
                    topBarBinding.customContainer.setVisibility(View.VISIBLE);
                } else {
                    topBarBinding.customContainer.setVisibility(View.GONE);
                }

                if (TextUtils.equals("right", message.getCallbackName())) {
                    if (message.getStatus() != null) {
                        topBarBinding.rightView.setVisibility(View.GONE);
                        topBarBinding.customContainer.setVisibility(View.VISIBLE);
                    } else {
                        topBarBinding.rightView.setVisibility(View.VISIBLE);
                        topBarBinding.customContainer.setVisibility(View.GONE);
                        topBarBinding.customContainer.removeAllViews();
                    }
                } else if (TextUtils.equals("left", message.getCallbackName())) {
                    StatusCode status = message.getStatus();
                    if (status != null) {
                        topBarBinding.backView.setVisibility(View.GONE);
                        if (status.getCode() == 1) {
                            //使用原生的icon
                            ImageView backImg = new ImageView(getActivity());
                            // The message is stored as the view tag so the click sends that same
                            // message back to the page.
                            backImg.setTag(message);
                            int padding = NetworkUtil.dip2px(AppContext.getApplication(), 11.0F);
                            backImg.setPadding(padding, 0, padding, 0);
                            backImg.setImageResource(R.mipmap.common_nav_btn_back_white);
                            backImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HybridMessage backMessage = (HybridMessage) v.getTag();
                                    if (backMessage != null) {
                                        webViewPresenter.sendMessage(backMessage.getMessage());
                                    }
                                }
                            });
                            topBarBinding.customContainer.removeAllViews();
                            topBarBinding.customContainer.setVisibility(View.VISIBLE);
                            // Close is hidden whenever the page takes over the back button.
                            updateCloseVisibility(false);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            topBarBinding.customContainer.addView(backImg, params);

                        }
                    } else {
                        topBarBinding.backView.setVisibility(View.VISIBLE);
                        //清理整个view
                        topBarBinding.customContainer.setVisibility(View.GONE);
                        topBarBinding.customContainer.removeAllViews();
                    }
                }
            }

        }
    }

    @Override
    public void onNativeBack() {
        //完成了这个页面的生命周期
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Posted to the UI thread. It goes back in the web history only when the WebView can go back
     * and more than one title is recorded. For example, titles [A, B] become [A] with A restored;
     * with only [A], the activity finishes even if the WebView has history.
     */
    public void handleBack() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
                //由webview的前进后退决定
                if (webView != null && webView.canGoBack() && historyUrls.size() > 1) {
                    historyUrls.remove(historyUrls.size() - 1);
                    if (!titleFixed) {
                        //只有未固定标题的才进行修改标题
                        titleRecorder.setTitle(historyUrls.get(historyUrls.size() - 1));
                    }
                    webView.goBack();
                    updateCloseVisibility(webView.canGoBack());
                } else {
                    //返回原生
                    onNativeBack();
                }
            }
        });
    }


    /**
     * Close shows only when there is history and the current page URL does not contain the
     * starting URL, e.g. start "/p" and current "/q" with history shows it. This reads
     * webView.getUrl(), so it must run while the WebView exists.
     */
    public void updateCloseVisibility(boolean canGoBack) {
        if (topBarBinding != null) {

            String url = getUrl();
            boolean showClose = canGoBack && !webView.getUrl().contains(url);


            if (!showClose) {
                topBarBinding.closeView.setVisibility(View.GONE);
            } else {
                topBarBinding.closeView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onBrowserBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                //由webview的前进后退决定
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    if (historyUrls.size() > 1) {//前进的历史栈
                        historyUrls.remove(historyUrls.size() - 1);
                        if (!titleFixed) {
                            //只有未固定标题的才进行修改标题
                            titleRecorder.setTitle(historyUrls.get(historyUrls.size() - 1));
                        }
                    }
                }
            }
        });
    }
}
