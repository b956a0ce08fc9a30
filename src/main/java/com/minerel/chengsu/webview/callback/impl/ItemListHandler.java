/*
 * Shows a dialog described by a DialogRequest on the thread of the context's handler. The title,
 * content, buttons and current activity are read on the calling thread and then used by the posted
 * task. A group with exactly one button shows a one-button dialog whose button only closes it, and
 * a missing group or button list posts a task that does nothing.
 */
package com.minerel.chengsu.webview.callback.impl;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.minerel.chengsu.R;
import com.minerel.chengsu.common.dialog.model.DialogModel;
import com.minerel.chengsu.databinding.DialogWithOneButtonBinding;
import com.minerel.chengsu.util.AppContextHolder;
import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.client.ButtonGroup;
import com.minerel.chengsu.webview.client.DialogRequest;
import com.minerel.chengsu.webview.client.Label;
import com.minerel.chengsu.webview.client.WebContext;

/**
 * 弹出窗
 */

public class ItemListHandler implements ActionExecutor<DialogRequest> {
    @Override
    public void handle(WebContext context, final DialogRequest request) {
        // A null context or request returns before anything is posted.
        if (context == null || request == null) {
            return;
        }
        Handler handler = context.getHandler();
        // The activity is taken when handle is called, not when the task runs, so the dialog is
        // tied to that activity.
        final Activity activity = AppContextHolder.INSTANCE.getCurrentActivity();
        final String title = request.getTitle();
        final String content = request.getContent();
        // These values are read once here, so the posted task uses them instead of reading the
        // request again.
        final ButtonGroup buttonGroup = request.getButtonGroup();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This check runs inside the task, so a missing group still costs one post.
                if (buttonGroup == null || buttonGroup.getButtons() == null) {
                    return;
                }
                // The number of buttons picks the layout; counts with no case show nothing.
                switch (buttonGroup.getButtons().size()) {
                    case 1:
                        final Label one = buttonGroup.getButtons().get(0);
                        final Dialog dialog = new Dialog(activity);
                        // The binding's root view becomes the dialog's content below, so it is
                        // inflated without a parent.
                        DialogWithOneButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_with_one_button, null, false);
                        binding.setDialogModel(new DialogModel(title, content, one.getText()));
                        // The single button only closes the dialog.
                        binding.buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(binding.getRoot());
                        dialog.show();
                        break;
                    case 2:
                        final Label first = buttonGroup.getButtons().get(0);
                        final Label two = buttonGroup.getButtons().get(1);
                        if (!TextUtils.isEmpty(title)) {

                        }
                        break;
                }
            }
        });
    }
}
