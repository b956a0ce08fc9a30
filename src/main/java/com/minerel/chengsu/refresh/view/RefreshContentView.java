/*
 * Web content view that tracks whether it is scrolled to the top and reports reaching the bottom
 * to a listener once per downward approach. It re-arms after an upward scroll, a return to the
 * top, or a change in content height. Every scroll offset is also passed to an optional scroll
 * listener.
 */
package com.minerel.chengsu.refresh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.minerel.chengsu.webview.view.BridgeWebView;

public class RefreshContentView extends BridgeWebView {

    private boolean atTop = true;
    /**
     * True means a bottom notification may be sent; it is cleared when one is sent.
     */
    private boolean bottomNotified = true;
    private float lastContentHeight;
    private OnScrollToBottomListener bottomListener;
    private OnScrollListener scrollListener;

    public RefreshContentView(Context context) {
        this(context, null);
    }

    public RefreshContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


        if(t == 0) {

            atTop = true;
            bottomNotified = true;
        } else {

            atTop = false;
            if(t > oldt) {

                // The content height is multiplied by the scale to give pixels comparable with the
                // view height and scroll offset.
                float contentHeight = this.getContentHeight()*this.getScale();


                // Within 5 px of the end counts as the bottom. A changed content height allows a
                // new notification even without scrolling up first.
                if((bottomNotified || lastContentHeight != contentHeight)
                        && (contentHeight - (this.getHeight()+this.getScrollY())) <= 5) {
                    // Notify the listener when the end of the content is reached
                    if(bottomListener != null) {
                        // The flags change only when a listener is set, so a listener attached
                        // later can still be notified at the bottom.
                        bottomNotified = false;
                        lastContentHeight = contentHeight;

                        bottomListener.onScrollToBottom();
                    }
                }

            }else{
                bottomNotified=true;
            }

        }

        if(scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    public boolean getIsScrollToTop() {
        return atTop;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.bottomListener = listener;
    }

    public void setScrollListener(OnScrollListener listener) { this.scrollListener = listener; }

    public interface OnScrollListener {
        public void onScrolled(int y);
    }

    public interface OnScrollToBottomListener{
        public void onScrollToBottom();
    }
}
