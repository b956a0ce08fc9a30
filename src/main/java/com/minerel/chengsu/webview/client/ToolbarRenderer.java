package com.minerel.chengsu.webview.client;

import android.text.TextUtils;
import android.view.View;

import com.minerel.chengsu.databinding.ToolbarBinding;
import com.minerel.chengsu.webview.callback.impl.ActionCodeMapper;
import com.minerel.chengsu.webview.callback.impl.Receiver;
import com.minerel.chengsu.webview.handler.TitleBarHandler;
import com.minerel.chengsu.webview.message.HybridMessage;

/**
 * Shows the buttons a page sets (topbarHandler) in the web toolbar: the title is the button's text,
 * except back and shoppingCar, which the mapper turns into the native icon; the message goes on to
 * the receiver (the bar's colour).
 */
public class ToolbarRenderer implements TitleBarHandler.TitleCallback {

    private ToolbarBinding binding;
    private Receiver<HybridMessage> receiver;
    private ActionCodeMapper mapper;

    public ToolbarRenderer(ToolbarBinding binding, TitleBarHandler.TitleListener listener, Receiver<HybridMessage> receiver) {
        this.binding = binding;
        this.receiver = receiver;
        mapper = new ActionCodeMapper(listener);
    }

    @Override
    public void onTitleReceived(HybridMessage message) {
        if (binding != null) {
            binding.getRoot().setVisibility(View.VISIBLE);
            if (TextUtils.equals(message.getCallbackName(), "left")) {
                binding.leftText.setText(message.getTitle());
            } else if (TextUtils.equals(message.getCallbackName(), "center")) {
                binding.titleView.setText(message.getTitle());
            } else if (TextUtils.equals(message.getCallbackName(), "right")) {
                binding.rightText.setText(message.getTitle());
            }
        }
        if (message.getTitle() != null) {
            mapper.convert(message);
        }
        receiver.receive(message);
    }
}
