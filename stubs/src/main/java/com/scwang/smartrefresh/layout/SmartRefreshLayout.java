// Stand-in for SmartRefreshLayout 1.0.x's layout: written for this app from its callers. One content
// child, a header laid out above it and a footer below it, all moved together by translation.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshComponent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreater headerCreator;
    private static DefaultRefreshFooterCreater footerCreator;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View content;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadmore;
    /** Set once a caller chose load-more; until then a footer turns it on. */
    private boolean manualLoadmore;
    private boolean enableAutoLoadmore = true;
    private boolean loadmoreFinished;
    private OnRefreshLoadmoreListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private boolean initialized;
    private ValueAnimator animator;
    private final int touchSlop;

    /** Without a listener a refresh or load ends by itself after this long. */
    private final Runnable finishLater = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
            finishLoadmore();
        }
    };

    private final RecyclerView.OnScrollListener autoLoader = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dy > 0 && enableAutoLoadmore && !loadmoreFinished && canPullUp()) {
                startLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creator) {
        footerCreator = creator;
    }

    /**
     * These setters return nothing in this stub, while the library's setters, setEnableLoadmore
     * and the listener setters among them, return the layout so calls can chain.
     */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        manualLoadmore = true;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return loadmoreFinished;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** Auto refresh: shows the header and calls onRefresh, as a released pull does. */
    public void autoRefresh() {
        if (state == RefreshState.None && enableRefresh) {
            startRefresh();
        }
    }

    public void finishLoadmore() {
        finish(RefreshState.Loading, RefreshState.LoadFinish, refreshFooter);
    }

    public void finishRefresh() {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, refreshHeader);
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                refreshFooter = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
                if (child instanceof RecyclerView) {
                    ((RecyclerView) child).addOnScrollListener(autoLoader);
                }
            }
        }
        // With no creator set, this stub leaves the header or footer out, and the pull at that end
        // never starts; the library falls back to default header and footer classes of its own.
        if (refreshHeader == null && headerCreator != null) {
            refreshHeader = headerCreator.createRefreshHeader(getContext(), this);
            addView(refreshHeader.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (refreshFooter == null && footerCreator != null) {
            refreshFooter = footerCreator.createRefreshFooter(getContext(), this);
            addView(refreshFooter.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (refreshFooter != null && !manualLoadmore) {
            enableLoadmore = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean part = child instanceof RefreshHeader || child instanceof RefreshFooter;
            measureChild(child, widthMeasureSpec, part ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            if (child instanceof RefreshHeader) {
                child.layout(0, -childHeight, width, 0);
            } else if (child instanceof RefreshFooter) {
                child.layout(0, height, width, height + childHeight);
            } else {
                child.layout(0, 0, width, height);
            }
        }
        if (!initialized) {
            initialized = true;
            for (RefreshComponent part : new RefreshComponent[] {refreshHeader, refreshFooter}) {
                if (part != null) {
                    part.onInitialized(this, height(part), 2 * height(part));
                }
            }
        }
        // An auto refresh started before the header was there shows it now.
        if (state == RefreshState.Refreshing && spinner == 0 && refreshHeader != null) {
            if (animator != null) {
                animator.cancel();
            }
            refreshHeader.onStateChanged(this, RefreshState.None, state);
            moveSpinner(height(refreshHeader), false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (checkDrag(ev)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int offset = (int) ((ev.getY() - downY) / 2);
                if (pullingDown) {
                    int height = height(refreshHeader);
                    offset = Math.max(0, Math.min(offset, 2 * height));
                    setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    int height = height(refreshFooter);
                    offset = Math.min(0, Math.max(offset, -2 * height));
                    setState(offset <= -height && !loadmoreFinished ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                }
                moveSpinner(offset, true);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoading();
                } else {
                    animateSpinner(0, RefreshState.None, 0);
                }
            }
        }
        return true;
    }

    /** Starts a drag once a move passes the touch slop toward an end the content cannot scroll past. */
    private boolean checkDrag(MotionEvent ev) {
        // Pulls start only from touches this layout intercepts; the library also takes them from
        // nested scrolling, which this stub does not handle.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            pullingDown = dy > 0;
            dragging = Math.abs(dy) > touchSlop && (pullingDown ? canPullDown() : canPullUp());
            if (dragging) {
                downY = ev.getY();
            }
        }
        return dragging;
    }

    private boolean canPullDown() {
        return enableRefresh && state == RefreshState.None && refreshHeader != null
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadmore && state == RefreshState.None && refreshFooter != null
                && content != null && !content.canScrollVertically(1);
    }

    private static int height(RefreshComponent part) {
        return part == null ? 0 : part.getView().getMeasuredHeight();
    }

    private void startRefresh() {
        start(RefreshState.Refreshing, refreshHeader, height(refreshHeader));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            postDelayed(finishLater, 3000);
        }
    }

    private void startLoading() {
        start(RefreshState.Loading, refreshFooter, -height(refreshFooter));
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            postDelayed(finishLater, 3000);
        }
    }

    /** Enters the Refreshing or Loading state, with part shown at the given offset. */
    private void start(RefreshState newState, RefreshComponent part, int offset) {
        setState(newState);
        animateSpinner(offset, null, 0);
        if (part != null) {
            part.onStartAnimator(this, height(part), 2 * height(part));
        }
    }

    private void finish(RefreshState from, RefreshState finishState, RefreshComponent part) {
        if (state == from) {
            removeCallbacks(finishLater);
            setState(finishState);
            animateSpinner(0, RefreshState.None, part == null ? 0 : part.onFinish(this, true));
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        for (RefreshComponent part : new RefreshComponent[] {refreshHeader, refreshFooter}) {
            if (part != null) {
                part.onStateChanged(this, oldState, newState);
            }
        }
    }

    private void moveSpinner(int value, boolean drag) {
        int old = spinner;
        spinner = value;
        // Every child, header and footer included, moves by the same offset whatever SpinnerStyle
        // a part reports; the library keeps some styles fixed or scales them instead of
        // translating them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        if ((value > 0 || old > 0) && refreshHeader != null) {
            int height = height(refreshHeader);
            float percent = value / (float) Math.max(height, 1);
            if (drag) {
                refreshHeader.onPullingDown(percent, value, height, 2 * height);
            } else {
                refreshHeader.onReleasing(percent, value, height, 2 * height);
            }
        }
        if ((value < 0 || old < 0) && refreshFooter != null) {
            int height = height(refreshFooter);
            float percent = -value / (float) Math.max(height, 1);
            if (drag) {
                refreshFooter.onPullingUp(percent, -value, height, 2 * height);
            } else {
                refreshFooter.onPullReleasing(percent, -value, height, 2 * height);
            }
        }
    }

    /** Moves the content to target after delay ms; endState, if any, is set when it gets there. */
    private void animateSpinner(int target, final RefreshState endState, int delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        if (endState != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(endState);
                }
            });
        }
        animator.start();
    }
}
