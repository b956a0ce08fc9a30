/*
 * Sends uiHandler messages from a loaded page through PagePlayer and checks what the app shows:
 * toasts, the loading dialog, the copyText reply and a one-button dialog. Each test starts from a
 * finished page. ui builds a message whose callbackId is cb_ plus the apiName, so each reply can
 * be matched by its responseId.
 */
package com.minerel.chengsu.webview.frame;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minerel.chengsu.R;
import com.minerel.chengsu.databinding.DialogWithOneButtonBinding;
import com.minerel.chengsu.webview.PagePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.minerel.chengsu.webview.PagePlayer.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's uiHandler messages in WebViewActivity as the app builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMessagesTest {
    PagePlayer p;

    @Before
    public void launch() {
        p = new PagePlayer("http://127.0.0.1/a.html");
        p.client.onPageFinished(p.webView, "http://127.0.0.1/a.html");
    }

    static String ui(String apiName, String params) {
        // params is inserted as it stands, so it must be object text in the same single-quoted
        // form.
        return "{'handlerName':'uiHandler','callbackId':'cb_" + apiName + "','data':{'apiName':'" + apiName
                + "','params':" + params + "}}";
    }

    @Test
    public void toastShowsTheTextInTheCustomLayoutOnceWithinASecond() {
        // Three toasts, the third repeating the second within a second: the repeat is dropped, so
        // two show and the latest carries the second text.
        p.posts(q("[" + ui("toast", "{'msgContent':'已加入'}") + "," + ui("toast", "{'msgContent':'已收藏'}") + ","
                + ui("toast", "{'msgContent':'已收藏'}") + "]"));

        assertEquals(2, ShadowToast.shownToastCount());
        // The text is read from R.id.content of the custom toast view.
        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.content);
        assertEquals("已收藏", content.getText().toString());
    }

    @Test
    public void loadingShowsAndHidesOnTheCurrentActivity() {
        p.posts(q("[" + ui("loading", "{'option':'show'}") + "]"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog's context wraps the activity itself, which shows that loading is shown on the
        // current activity.
        assertEquals(p.controller.get(), ((ContextWrapper) loading.getContext()).getBaseContext());

        p.posts(q("[" + ui("loading", "{'option':'hide'}") + "]"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void copyTextWithAnEmptyPathAnswersMinusOne() {
        p.posts(q("[" + ui("copyText", "{'path':''}") + "]"));

        assertEquals("cb_copyText", p.received().getString("responseId"));
        // An empty path is answered with state -1 under responseId cb_copyText.
        assertEquals(-1, JSON.parseObject(p.received().getString("responseData")).getIntValue("state"));
    }

    @Test
    public void aOneButtonDialogShowsTheModelAndItsButtonDismissesIt() {
        p.posts(q("[" + ui("dialog", "{'title':'提示','content':'已下单','buttonGroup':{'buttons':[{'text':'知道了'}]}}") + "]"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = dialog.findViewById(android.R.id.content);
        DialogWithOneButtonBinding binding = DataBindingUtil.getBinding(root.getChildAt(0));
        // The main looper is idled before reading the binding so pending binding updates reach the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提示", binding.titleView.getText().toString());
        assertEquals("已下单", binding.messageView.getText().toString());
        assertEquals("知道了", binding.buttonView.getText().toString());

        // The single button must dismiss the dialog.
        binding.buttonView.performClick();
        assertFalse(dialog.isShowing());
    }
}
