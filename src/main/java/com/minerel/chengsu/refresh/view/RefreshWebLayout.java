/*
 * Pull-to-refresh layout around a RefreshContentView, which it creates and subscribes to for
 * bottom events. Pull-down needs the content at its top and refreshing enabled here. Load-more
 * comes only from the bottom event, because canPullUp is false and the list scroll path never
 * fires.
 */
package com.minerel.chengsu.refresh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.minerel.chengsu.refresh.model.RefreshStatus;

/**
 * {@link PullRefreshLayout} subclass whose content is a {@link RefreshContentView}.
 *
 */
public class RefreshWebLayout extends PullRefreshLayout<RefreshContentView> 
implements RefreshContentView.OnScrollToBottomListener {

    /**
     * Both start false and add to the base class switches. Pull-down needs refreshEnabled and the
     * base enableRefresh; load-more needs loadMoreEnabled and the base enableLoadMore.
     */
    private boolean refreshEnabled, loadMoreEnabled;



    public RefreshWebLayout(Context context) {
        this(context, null);
    }

    public RefreshWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshWebLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupContentView(Context context) {
        this.contentView = new RefreshContentView(context);
        this.contentView.setOnScrollToBottomListener(this);
    }

    public void setContentView(RefreshContentView view){
        this.contentView = view;
    }
    @Override
    protected boolean canPullDown() {
        // Pulling down is allowed only when the content is scrolled to the top
        // and refreshing is enabled
        return contentView.getIsScrollToTop() && refreshEnabled;
    }

    public void setIsEnableRefresh(boolean isEnable){
        refreshEnabled=isEnable;
    }

    public void setIsEnableLoadMore(boolean isEnable){
        loadMoreEnabled=isEnable;
    }

    @Override
    protected boolean canPullUp() {
        return false;
    }

    @Override
    public void onScrollToBottom() {
        // These are the same guards as the base onScroll: the status is idle, no animation has
        // moved past scrollLimit, and no downward pull is recorded.
        if(status == RefreshStatus.STATUS_IDLE && scroller.getCurrY() <= scrollLimit && pullDistance <= 0){
            if(loadMoreEnabled){
                tryLoadMore();
            }
        }
    }
}
