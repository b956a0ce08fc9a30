/*
 * Base screen that inflates activity_base, places a data-bound toolbar and the page layout into
 * it, and reports page timing. onCreate locks portrait and records the start time and page id;
 * initData must set binding before initViews or initContentView, since both inflate into it.
 * initContentView binds the page layout, calls bindView and then onBindingReady, and pads the
 * toolbar for the status bar. onResume registers the activity as current and sends the time
 * elapsed since onCreate through com.f.a.b.a; onPause calls com.f.a.b.a(this).
 */
package com.minerel.chengsu.base;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.base.common.app.AppContext;
import com.base.mvp.presenter.BasePresenter;
import com.minerel.chengsu.R;
import com.minerel.chengsu.dialog.LoadingDialog;
import com.minerel.chengsu.toolbar.BackPressListener;
import com.minerel.chengsu.toolbar.BaseActivityConfig;
import com.minerel.chengsu.util.AppContextHolder;
import com.minerel.chengsu.util.ToolBarUtils;
import com.minerel.chengsu.databinding.ActivityBaseBinding;
import com.minerel.chengsu.databinding.ToolBarBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * 父类 Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends com.base.mvp.ui.BaseActivity<P> implements BaseView, BackPressListener {
    protected ActivityBaseBinding binding;

    /**
     * Subclasses return 0 to skip the toolbar; initViews checks for 0.
     */
    protected int getToolBarLayoutId() {
        return R.layout.normal_tool_bar;
    }

    @Override
    public void initData() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_base);
    }

    /**
     * 通过这个来设置强制沉浸式
     *
     * @param actionbar 对应的ToolBar
     */
    public void translateNormalActivityBar(View actionbar) {
        ToolBarUtils.applyStatusBarPadding(this, actionbar, true);
    }

    @Override
    public void initViews() {
        int toolBarLayoutId = getToolBarLayoutId();
        if (toolBarLayoutId != 0) {
            // The toolbar is attached to binding.toolbarLayout, so initData must already have run.
            setBinding(inflateToolBar(toolBarLayoutId));
        }
    }

    /**
     * 这个针对 ToolBarBinding 做了处理
     */
    protected <T extends ViewDataBinding> void setBinding(T dataBinding) {
        // Only a ToolBarBinding is configured; any other binding is ignored.
        if (dataBinding instanceof ToolBarBinding) {
            rootView = ((ToolBarBinding) dataBinding).getRoot();
            BaseActivityConfig config = new BaseActivityConfig();
            // configureBinding fills the config before it is set on the binding, so subclass
            // settings reach the layout; the activity itself then receives the toolbar clicks.
            configureBinding(config);
            ((ToolBarBinding) dataBinding).setModel(config);
            ((ToolBarBinding) dataBinding).setActions(this);
        }
    }

    /**
     * 进行对应的参数配置
     */
    protected void configureBinding(BaseActivityConfig config) {
    }

    protected <T extends ViewDataBinding> T inflateContentView(int layoutId) {
        // Attached to containerLayout with attachToRoot true; the binding returned is the page's
        // own, not the base one.
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, binding.containerLayout, true);//inflate
    }

    public View getContentView() {
        // Returns the toolbar container, not the page container.
        return binding.toolbarLayout;
    }

    protected <T extends ViewDataBinding> T inflateToolBar(int layoutId) {
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, binding.toolbarLayout, true);//inflate
    }

    private View rootView;
    private ViewDataBinding pageBinding;

    @Override
    public void onLeftClick() {
        // The toolbar's left button behaves like the back key.
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onCloseClick() {
    }

    public void onShowLoading() {


    }

    public void onHideLoading() {

    }

    @Override
    public final void initContentView(int layoutResId) {
        if (layoutResId != 0) {
            // DataBindingUtil.inflate gives null for a layout without data binding; bindView and
            // onBindingReady are then skipped, but the padding below still applies.
            pageBinding = inflateContentView(layoutResId);
            if (pageBinding != null) {
                bindView(pageBinding);
                onBindingReady(pageBinding);
            }
        }
        // Runs even when layoutResId is 0.
        translateNormalActivityBar(binding.toolbarLayout);//设置沉浸式状态栏
    }

    public abstract void bindView(ViewDataBinding binding);

    public void onBindingReady(ViewDataBinding binding) {
    }

    private long startTime;
    private Map<String, String> pageParams = new HashMap<>(1);

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this instance as current each time it comes to the front.
        AppContextHolder.INSTANCE.setCurrentActivity(this);
        com.f.a.b.b(this);
        // Measured from onCreate, not from the last resume, so every resume reports time since
        // creation. Example: created at 1000 ms and resumed at 1350 ms gives 350.
        int duration = (int) (System.currentTimeMillis() - startTime);
        com.f.a.b.a(AppContext.getApplication(), "app_page_start_duration", pageParams, duration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.f.a.b.a(this);
    }

    private LoadingDialog loadingDialog;

    /**
     * The dialog is created on first use and then reused; show and dismiss are only called when
     * the state would change, so repeated calls do nothing.
     */
    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (show) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // pageParams holds the single key pageId, the subclass's full class name, sent with each
        // duration report.
        pageParams.put("pageId", this.getClass().getName());
    }
}
