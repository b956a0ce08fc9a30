/*
 * Hosts a single content fragment: bindView picks its class from the "fname" extra, passes it the
 * remaining intent extras and adds it to the web view container. Activity results are forwarded to
 * that fragment. onBackPressed sets a flag while it runs so that finish can tell a back-triggered
 * close from a direct call, and only the back-triggered one needs a second press.
 */
package com.minerel.chengsu.webview;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.minerel.chengsu.R;
import com.minerel.chengsu.base.BaseActivity;
import com.minerel.chengsu.util.ToastUtil;

/**
 * WebView页面的Activity
 * 页面的主要实现放于fragment中，
 * Activity主要负责创建和承载Fragment
 */

public class WebViewActivity extends BaseActivity {
    @Override
    public void bindView(ViewDataBinding binding) {
        getContentView().setVisibility(View.GONE);
        String fName = "";
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("fname"))) {
            fName = getIntent().getStringExtra("fname");
        }
        Bundle args = getIntent().getExtras();
        if (args == null) {
            args = new Bundle();
        }
        // Dropping "fname" leaves only the caller's own extras as the fragment arguments.
        args.remove("fname");
        contentFragment = createFragment(args, fName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is WebViewFragment's class name even when fname names a different fragment
        // class.
        transaction.add(R.id.rl_web_view_container, contentFragment, WebViewFragment.class.getName());
        transaction.commit();


    }

    public Fragment createFragment(Bundle args, String fname) {
        Fragment fragment;
        // A missing or empty "fname" falls back to WebViewFragment; otherwise Fragment.instantiate
        // builds the named class by reflection, which needs a public no-argument constructor.
        if (TextUtils.isEmpty(fname)) {
            fragment = WebViewFragment.newInstance(args);
        } else {
            fragment = Fragment.instantiate(this, fname, args);
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // contentFragment is assigned in bindView, so it must run before any result arrives here.
        contentFragment.onActivityResult(requestCode, resultCode, data);

    }

    private void initData2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }


    @Override
    public void onBackPressed() {

        // Back goes through a WebViewFragment's history; any other fragment gets the default back.
        backPressed = true;
        if (contentFragment instanceof WebViewFragment) {
            ((WebViewFragment) contentFragment).handleBack();
        } else {
            super.onBackPressed();
        }
        // Clearing the flag makes later finish calls from code close the page at once, with no
        // toast.
        backPressed = false;


    }

    @Override
    public void translateNormalActivityBar(View view) {

    }

    private Fragment contentFragment;
    private long lastBackPressTime;
    private boolean backPressed;

    /**
     * 返回键两次间隔超过2秒时只提示，不关闭页面；其他调用直接关闭
     */
    @Override
    public void finish() {
        // A back press that would close the page only toasts unless the previous call came within
        // 2000 ms, e.g. presses at 10.0 s and 11.5 s close it, but 10.0 s and 12.5 s only toast
        // again. The first press always toasts because lastBackPressTime starts at 0.
        long diff = System.currentTimeMillis() - lastBackPressTime;
        Log.d("WebView", "finish: diff =" + diff);
        if (backPressed && diff > 2000L) {
            ToastUtil.show("再按一次退出程序");
        } else {
            super.finish();

        }
        lastBackPressTime = System.currentTimeMillis();
    }
}
