/*
 * Load-more footer for SmartRefreshLayout that inflates m_refresh_footer and spins its one icon
 * with anim_round_rotate set to linear timing. onStateChanged starts the spin on PullToUpLoad and
 * clears it on None, and onFinish cancels it if it is still running. onInitialized turns off the
 * layout's auto load-more setting. The horizontal drag, color and pull callbacks do nothing.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.mzj.browser.easybrowser.R;

/**
 * Load-more footer: a single icon that spins from the pull up until the load finishes.
 */
public class MRefreshFooter extends LinearLayout implements RefreshFooter {

    private ImageView loadingIcon;
    private Animation rotateAnimation;

    public MRefreshFooter(Context context) {
        this(context, null);
    }

    public MRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root adds the layout's views to this LinearLayout, so
        // findViewById finds the icon among them.
        loadingIcon = View.inflate(context, R.layout.m_refresh_footer,this).findViewById(R.id.iv_refresh_footer);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // Linear timing keeps the rotation speed constant from start to end.
        rotateAnimation.setInterpolator(lin);
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {}
    @Override
    public void setPrimaryColors(int... colors) {}
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {}

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Only a rotation that has started and not yet ended is cancelled and removed from the
        // icon. Returning 0 asks for no extra time before the footer closes.
        if(rotateAnimation != null && rotateAnimation.hasStarted() && !rotateAnimation.hasEnded()){
            rotateAnimation.cancel();
            loadingIcon.clearAnimation();
        }
        return 0;
    }

    /**
     * Auto load-more is switched off on the layout when the kernel initializes this footer.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        //禁止底部的加载更多功能
        kernel.getRefreshLayout().setEnableAutoLoadmore(false);

    }

    @Override
    public void onPullingUp(float percentY, int offsetY, int footerHeight, int extendHeight) {

    }

    @Override
    public void onPullReleasing(float percentY, int offsetY, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States other than None and PullToUpLoad change nothing, so a spin started on the pull
        // keeps running through loading until None or onFinish stops it.
        switch (newState) {
            case None:
                loadingIcon.clearAnimation();
                break;
            case PullToUpLoad:
                if(rotateAnimation != null){
                    loadingIcon.startAnimation(rotateAnimation);//开始动画效果
                }

                break;
            default:
                break;
        }
    }
}
