/*
 * Builds a clickable status page from Builder settings. The constructor copies the fields and
 * inflates at once, so getView is ready as soon as build returns. Each of the four StatusType
 * values inflates empty_data_page with no parent, and a click on the page calls the listener's
 * retry. Only type, listener and context can be set through Builder, so textRes, layoutRes,
 * adapter and container keep their defaults; a null type leaves contentView null.
 */
package com.minerel.chengsu.statusview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerel.chengsu.R;

public class StatusView {

    protected StatusType type;//状态的类型

    protected int textResId = -1;//提示文字的id

    protected int layoutId = R.layout.empty_data_page;

    protected View contentView;

    protected StatusListener listener;

    protected StatusAdapter adapter;

    protected Context context;

    protected ViewGroup container;

    public StatusView(Builder builder) {
        type = builder.type;
        textResId = builder.textRes;
        listener = builder.listener;
        adapter = builder.adapter;
        context = builder.context;
        container = builder.container;

        layoutId = builder.layoutRes;
        inflateStatusView();
    }

    protected void inflateStatusView() {
        // The Builder default of -1 falls back to empty_data_page; each branch below sets that
        // layout again anyway.
        if (layoutId == -1) {
            layoutId = R.layout.empty_data_page;
        }
        if (type == StatusType.EMPTY_PAGE) {
            layoutId = R.layout.empty_data_page;
            // Inflated without a parent, so the root's layout params in empty_data_page take
            // effect only once a caller adds the view to a parent.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        } else if (type == StatusType.SERVER_ERROR) {
            layoutId = R.layout.empty_data_page;
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        } else if (type == StatusType.WIFI) {
            layoutId = R.layout.empty_data_page;
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        } else if (type == StatusType.SHOPPING_CART) {
            layoutId = R.layout.empty_data_page;
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        // Null only when type is null, since every enum value has a branch.
        if (contentView != null ) {
            bindText(contentView);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click on the page calls retry on the listener given to the Builder.
                    listener.retry();
                }
            });
        }
    }

    protected void bindText(View contentView) {
        TextView textView = null;
        if (-1 != textResId && null != textView) {
            textView.setText(textResId);
        }
    }

    public View getView() {
        return contentView;
    }

    public static class Builder {
        /**
         * Defaults are the EMPTY_PAGE type and -1 for both resource ids, meaning none was given.
         */
        protected StatusType type = StatusType.EMPTY_PAGE;
        protected int textRes = -1;
        protected int layoutRes = -1;
        protected StatusListener listener;
        protected StatusAdapter adapter;
        protected Context context;
        protected ViewGroup container;

        public Builder() {
        }

        public Builder setType(StatusType type) {
            this.type = type;
            return this;
        }

        public Builder setListener(StatusListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Context is the only argument needed; each call inflates a new view through the
         * constructor.
         */
        public StatusView build(Context context) {
            this.context = context;
            return new StatusView(this);
        }
    }
}
