/*
 * Stacks a header, a subclass-supplied content view and a footer vertically in one ViewGroup, and
 * scrolls the group so that at rest scrollY equals scrollLimit and only the content shows.
 * Downward drags on content that canPullDown are intercepted and bring the header into view at a
 * third of the finger travel; the scroll position drives the status, arrow and label. On release
 * with more than half the header shown, a refresh starts: the view scrolls to show the header's
 * lower half and calls the LoadListener, until finishRefresh scrolls back. Reaching the end of a
 * list through onScroll can start loading more, which scrolls the footer into view until
 * finishLoadMore. Every status change goes through setState, which informs the PullEventListener.
 */
package com.minerel.chengsu.refresh.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.minerel.chengsu.R;
import com.minerel.chengsu.refresh.model.LoadListener;
import com.minerel.chengsu.refresh.model.PullEventListener;
import com.minerel.chengsu.refresh.model.RefreshFlags;
import com.minerel.chengsu.refresh.model.RefreshListener;
import com.minerel.chengsu.refresh.model.RefreshStatus;

/**
 * Base class for a view that supports advanced 'pull-down' gestures to implement features such as 'Refresh'.
 */
public abstract class PullRefreshLayout<T extends View> extends  ViewGroup implements AbsListView.OnScrollListener{

    protected T contentView;
    /**
     * Raw-pixel finger travel, positive downward. It is measured from the down event while
     * intercepting and from the previous move while dragging, and it also blocks load-more while a
     * pull is under way.
     */
    protected int pullDistance;
    protected AttributeSet attrs;
    protected Scroller scroller;
    protected View headerView,footerView;
    protected RefreshStatus status = RefreshStatus.STATUS_IDLE;
    protected LoadListener refreshListener;
    protected RefreshListener loadListener;
    protected PullEventListener stateListener;
    protected int lastTouchY = 0;

    /**
     * The scrollY at which the header is just hidden and the content top meets the view top; it is
     * set on each layout.
     */
    protected int scrollLimit = 0;

    private int screenHeight = 0;
    /**
     * Set in the constructor to a sixth of the screen height before the header is built, e.g. 1920
     * gives 320; headerPadding is half of that, 160.
     */
    private int headerHeight = 0;
    private int headerPadding = 0;

    private boolean enableRefresh = true;
    /**
     * True while the arrow rests in its release orientation, so the flip animation runs only once
     * per direction change.
     */
    private boolean flipped = false;
    private boolean layoutDone = false;//控制程序首次构建页面于正中间（header未出现）
    private boolean initialScroll = true;//控制刷新时返回顶部后
    private boolean enableLoadMore = true;//是否可以加载更多

    private TextView titleText;
    private ProgressBar progressBar;
    private ImageView arrowImage;

    private RefreshFlags refreshFlags;



    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.attrs = attrs;

        scroller = new Scroller(context);

        //动态设置headview 的高度
        screenHeight= context.getResources().getDisplayMetrics().heightPixels;
        // This must come before initView, because setUpHeaderView sizes the header from it.
        headerHeight=screenHeight/6;
        initView(context);

    }

    private void initView(Context context) {

        // The add order sets the child order, and onLayout stacks children in that order: header,
        // content, footer. setupContentView must assign contentView before setContentLayout uses
        // it.
        setUpHeaderView(context);
        setupContentView (context);

        setContentLayout();
        addView(contentView);

        setUpFooterView (context);
    }

    public void setEnableRefresh(boolean enable){
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable){
        this.enableLoadMore = enable;
    }

    protected abstract void setupContentView(Context context);

    protected void setUpHeaderView(Context context) {
        final LayoutInflater inflater =  LayoutInflater.from(context);

        headerView  = inflater.inflate(R.layout.refresh_pull_to_refresh_header, this, false);
        int w=MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        int h=MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        headerView.measure(w, h);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);

        // The top padding and the inner refresh content each take half the header. At a scrollY
        // equal to the padding, only the lower half, with the arrow, label and progress bar, is
        // visible.
        headerPadding = headerHeight / 2;

        //设置headerview的 高度
        headerView.setLayoutParams(layoutParams);
        View refreshContent= headerView.findViewById(R.id.rl_refresh_content);
        RelativeLayout.LayoutParams contentParams=new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT,headerPadding);
        //设置 rl_refresh_content 的高度
        refreshContent.setLayoutParams(contentParams);
        //适应整个headerview
        headerView.setPadding(0, headerPadding, 0, 0);

        this.addView(headerView);

        arrowImage = headerView.findViewById(R.id.pull_to_arrow_image);

        titleText = headerView.findViewById(R.id.pull_to_refresh_text);
        progressBar = headerView.findViewById(R.id.pull_to_refresh_progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int tempHeight =0;

        final int childCount = this.getChildCount();
        for(int i=0;i<childCount;i++){
            View child  = this.getChildAt(i);
            // Each child gets the parent's specs, so the content, set to match its parent, is
            // about as tall as this view. The summed height makes the group taller than its
            // parent, so scrolling can reveal the header and footer.
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            tempHeight+=child.getMeasuredHeight();
        }


        this.setMeasuredDimension(width, tempHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        final int childCount = this.getChildCount();

        for(int i=0;i<childCount;i++){
            final View child = getChildAt(i);

            // Children are placed one under another from the top padding, e.g. header at 0–320,
            // content from 320, footer below the content.
            child.layout(0, top,child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top+=child.getMeasuredHeight();
        }

        scrollLimit = headerView.getMeasuredHeight() + getPaddingTop();
        // The initial positioning runs once; after layoutDone is set, later layouts keep the
        // current scroll.
        if (initialScroll && !layoutDone) {

            if (refreshFlags == null) {
                scrollTo(0, scrollLimit);
                layoutDone = true;
            } else {

                if (!refreshFlags.getLoaded()) {
                    scrollTo(0, scrollLimit);
                } else {
                    // When the flags report content loaded but no refresh running, the first
                    // layout opens straight into the refreshing state and calls the listener after
                    // one second.
                    if (!refreshFlags.getRefreshing() && refreshListener != null) {
                        refreshFlags.setRefreshing(true);

                        scrollTo(0, headerPadding);

                        titleText.setText(R.string.pull_to_refresh_refreshing_label);

                        arrowImage.clearAnimation();
                        arrowImage.setVisibility(GONE);

                        progressBar.setVisibility(VISIBLE);




                        setState(RefreshStatus.STATUS_REFRESHING);

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                refreshListener.onRefreshStart();

                            }
                        }, 1000);
                    }
                }
                layoutDone = true;
            }

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


    }

    protected void setUpFooterView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.refresh_pull_to_refresh_footer, this, false);

        footerView.setVisibility(INVISIBLE);

        this.addView(footerView);
    }

    protected void setContentLayout() {
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPullEventListener(PullEventListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);


        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {

            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down event is never intercepted, so children still receive taps and their
                // own scrolling.
                lastTouchY = (int) e.getRawY();

                return false;
            case MotionEvent.ACTION_MOVE:
                pullDistance=((int) e.getRawY() - lastTouchY);

                if (enableRefresh) {
                    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


                    // A downward drag larger than the touch slop, on content that canPullDown,
                    // takes over the gesture. While refreshing or loading, every move is taken, so
                    // the content cannot be scrolled then.
                    if (canPullDown() && pullDistance > 0 && pullDistance > touchSlop) {

                        return true;
                    } else if (status == RefreshStatus.STATUS_REFRESHING || status == RefreshStatus.STATUS_LOADING) {
                        return true;
                    }
                }

                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {


        switch (e.getAction()) {

            case MotionEvent.ACTION_MOVE:

                if (status != RefreshStatus.STATUS_LOADING && status != RefreshStatus.STATUS_REFRESHING) {
                    int pulledy = (int) e.getRawY();
                    pullDistance =pulledy - lastTouchY;

                    if (status != RefreshStatus.STATUS_LOADING) {
                        // Dividing by three damps the pull, e.g. 90 px of finger travel moves the
                        // view 30 px.
                        pullBy(this.pullDistance / 3);
                    }


                    updateArrow();
                    updateLabel();
                    // Resetting the reference makes each move incremental rather than measured
                    // from the down event.
                    lastTouchY = pulledy;
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release while refreshing or loading leaves it running.
                if (status != RefreshStatus.STATUS_LOADING && status != RefreshStatus.STATUS_REFRESHING) {
                    onTouchUp();
                }
                break;
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private void animateScrollBy(int scrollY) {
        // Starts a relative animation with the Scroller's default duration; invalidate leads to
        // computeScroll, which plays it.
        scroller.startScroll(getScrollX(), getScrollY(), 0, scrollY);

        invalidate();
    }

    protected abstract boolean canPullDown();

    protected abstract boolean canPullUp();

    protected void pullBy(int ty) {
        int scrollY = getScrollY();

        // A downward pull (positive ty) scrolls up only while the result stays above the top
        // padding, so the header cannot pass the top. An upward move scrolls down no further than
        // scrollLimit.
        if (ty > 0 && scrollY - ty > getPaddingTop()) {
             scrollBy(0, -ty);
        } else if (ty < 0 && scrollY - ty <= scrollLimit) {
            scrollBy(0, -ty);
        }

        int currentScroll = getScrollY();


        int halfway = scrollLimit / 2;

        // The status follows the position. With scrollLimit 320 the midpoint is 160, so scrollY
        // 100 gives release-to-refresh and 200 gives pull-to-refresh; exactly 0 or 160 leaves the
        // status unchanged.
        if (currentScroll>0 && currentScroll<halfway) {
            setState(RefreshStatus.STATUS_RELEASE_TO_REFRESH);
        }else if(currentScroll>0 && currentScroll>halfway){
            setState(RefreshStatus.STATUS_PULL_TO_REFRESH);
        }


    }

    protected void updateArrow() {
        // The arrow animates only when its orientation no longer matches: pull with the arrow
        // flipped, or release with it unflipped. Any status other than pull, release or refreshing
        // also passes; that rotates 0 to 0 and clears flipped.
        if(status != RefreshStatus.STATUS_REFRESHING &&
                (status != RefreshStatus.STATUS_PULL_TO_REFRESH || flipped) &&
                (status != RefreshStatus.STATUS_RELEASE_TO_REFRESH || !flipped)) {



            progressBar.setVisibility(GONE);
            arrowImage.setVisibility(VISIBLE);

            float rotateFromDegree = 0f;
            float rotateToDegree = 0f;
            float centerX, centerY;


            centerX = arrowImage.getWidth()/2.0f;
            centerY = arrowImage.getHeight()/2.0f;
            if (status == RefreshStatus.STATUS_PULL_TO_REFRESH) {
                // 180 to 360 turns a flipped arrow back, and 0 to 180 flips it; fill-after keeps
                // the end angle once the 100 ms animation finishes.
                rotateFromDegree = 180f;
                rotateToDegree = 360f;
            } else if (status == RefreshStatus.STATUS_RELEASE_TO_REFRESH) {
                rotateFromDegree = 0f;
                rotateToDegree = 180f;
            }

            RotateAnimation animation = new RotateAnimation(rotateFromDegree,rotateToDegree,centerX,centerY);
            animation.setDuration(100);
            animation.setFillAfter(true);

            arrowImage.startAnimation(animation);
            flipped = status == RefreshStatus.STATUS_RELEASE_TO_REFRESH;
        }

    }

    protected void updateLabel() {
        if (status == RefreshStatus.STATUS_PULL_TO_REFRESH) {
            titleText.setText(R.string.pull_to_refresh_pull_label);
        } else if (status == RefreshStatus.STATUS_RELEASE_TO_REFRESH) {
            titleText.setText(R.string.pull_to_refresh_release_label);
        }

    }

    protected void onTouchUp() {
        settleScroll();


        // settleScroll has already set the status, so the listener is called only when the release
        // started a refresh, and then after 500 ms.
        if (status == RefreshStatus.STATUS_REFRESHING && refreshListener != null) {


            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onRefreshStart();
                }
            }, 500);


        }
    }



    public void setOnRefreshListener(LoadListener listener) {
        this.refreshListener = listener;
    }


    public void setOnLoadListener(RefreshListener listener){
        this.loadListener=listener;
    }

    public void finishRefresh() {

        if(this.status == RefreshStatus.STATUS_REFRESHING) {



            arrowImage.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);

            // Scrolls from the current position back to scrollLimit over 500 ms, hiding the
            // header.
            scroller.startScroll(getScrollX(), getScrollY(), 0, scrollLimit - getScrollY(), 500);

           setState(RefreshStatus.STATUS_IDLE);

            invalidate();
        }
    }

    public void finishLoadMore() {

        if(this.status == RefreshStatus.STATUS_LOADING) {

            // The return scroll and the idle status are both delayed by 500 ms.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateScrollBy(scrollLimit - getScrollY());
                    setState(RefreshStatus.STATUS_IDLE);
                }
            }, 500);
        }
    }

    private void settleScroll() {

        int scrollY = getScrollY();
        // Past halfway means more than half the header is shown. With scrollLimit 320, a release
        // at 150 refreshes and one at 200 springs back to 320.
        if (scrollY < scrollLimit / 2 ) {
            startRefreshScroll(scrollY);
        } else {

            scroller.startScroll(getScrollX(), scrollY, 0, scrollLimit - scrollY);
            setState(RefreshStatus.STATUS_IDLE);
        }

        invalidate();
    }

    protected void tryLoadMore() {
        // Because of short-circuit order, onLoadMoreStart is called only when load-more is enabled
        // and a listener is set, and a false result cancels loading.
        if(this.enableLoadMore && this.loadListener != null && this.loadListener.onLoadMoreStart()) {
            startLoading();
        }
    }

    protected void startLoading() {
        if(footerView.getVisibility() != VISIBLE) {
            footerView.setVisibility(VISIBLE);
        }

        // Scrolling further by the footer height brings the footer into view below the content;
        // the footer keeps its space even while invisible.
        animateScrollBy(footerView.getMeasuredHeight());
        setState(RefreshStatus.STATUS_LOADING);
    }

    private void startRefreshScroll (int currentScrollY){
        // Scrolls to the header's top padding in 250 ms, e.g. from 150 to 160, leaving only the
        // refresh area visible.
        scroller.startScroll(getScrollX(), currentScrollY, 0, headerView.getPaddingTop() - currentScrollY, 250);

        setState(RefreshStatus.STATUS_REFRESHING);

        titleText.setText(R.string.pull_to_refresh_refreshing_label);

        arrowImage.clearAnimation();
        arrowImage.setVisibility(GONE);

        progressBar.setVisibility(VISIBLE);
    }



    final void setState(RefreshStatus state) {
        // Listeners are told of every call, even when the status does not change.
        this.status = state;
        if(stateListener != null) {
            stateListener.onStateChanged(status);
        }

    }

    public T getContentView() {
        return this.contentView;
    }

    public RefreshStatus getCurrentRefreshViewStatus(){
        return this.status;
    }

    public View getHeaderView(){
        return this.headerView;
    }

    public View getFooterView(){
        return this.footerView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Loading starts only when the last item is visible and the list has more items than fit.
        // No animation may have moved past scrollLimit, no downward pull may be recorded, and the
        // status must be idle. For example, first 10, visible 5 and total 15 meets the end test.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0
                && loadListener != null && canPullUp()
                && totalItemCount > visibleItemCount && this.scroller.getCurrY() <= this.scrollLimit
                && this.pullDistance <= 0 && this.status == RefreshStatus.STATUS_IDLE)
            tryLoadMore();
    }
}
