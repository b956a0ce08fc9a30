/*
 * Checks BaseActivity's shared toolbar and loading dialog through a minimal subclass that only
 * sets a title, binds nothing and returns layout id 0. One test reads the toolbar binding for its
 * texts, colour and status-bar padding, then clicks back. The other shows loading twice and
 * expects a single dialog.
 */
package com.minerel.chengsu.webview.frame;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.minerel.chengsu.R;
import com.minerel.chengsu.base.BaseActivity;
import com.minerel.chengsu.databinding.ToolBarBinding;
import com.minerel.chengsu.toolbar.BaseActivityConfig;
import com.minerel.chengsu.util.ToolBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * BaseActivity's own toolbar on a screen that keeps it, and its loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /** A screen with BaseActivity's toolbar and no content of its own. */
    public static class TitledScreen extends BaseActivity {
        @Override
        protected void configureBinding(BaseActivityConfig config) {
            config.setTitle("我的订单");
        }

        @Override
        public void bindView(ViewDataBinding binding) {
        }

        @Override
        public int getLayoutId() {
            // 0 stands for no layout of the screen's own, so only BaseActivity's toolbar is on
            // screen.
            return 0;
        }
    }

    @Test
    public void theToolbarShowsTheConfigAndItsBackTextGoesBack() {
        ActivityController<TitledScreen> controller = Robolectric.buildActivity(TitledScreen.class).setup();
        ViewGroup toolbarLayout = controller.get().findViewById(R.id.toolbar);
        // The binding belongs to the first child of R.id.toolbar, not to the toolbar layout
        // itself.
        ToolBarBinding bar = DataBindingUtil.getBinding(toolbarLayout.getChildAt(0));

        // The configured title lands in centerText; titleText stays empty and white, 0xFFFFFFFF
        // being opaque white in ARGB.
        assertEquals("我的订单", bar.centerText.getText().toString());
        assertEquals("", bar.titleText.getText().toString());
        assertEquals(0xFFFFFFFF, bar.titleText.getCurrentTextColor());
        // the status bar is laid over the toolbar, which is padded below it
        assertEquals(ToolBarUtils.getStatusBarHeight(), toolbarLayout.getPaddingTop());

        // Clicking backText must finish the activity.
        bar.backText.performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void loadingShowsOnceOnTheActivity() {
        ActivityController<TitledScreen> controller = Robolectric.buildActivity(TitledScreen.class).setup();
        controller.get().showLoading(true);
        Dialog loading = ShadowDialog.getLatestDialog();
        // A second show while the dialog is already showing must not add another dialog.
        controller.get().showLoading(true);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(loading.isShowing());
        controller.get().showLoading(false);
        assertFalse(loading.isShowing());
    }
}
