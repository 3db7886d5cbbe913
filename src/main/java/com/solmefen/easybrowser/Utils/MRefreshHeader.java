/*
 * Pull-to-refresh header for SmartRefreshLayout with one icon that grows as the user pulls and
 * spins while refreshing. onPullingDown scales the icon by the pull fraction. onStateChanged sets
 * the loading drawable for the pull, release-ready and refreshing states, and on Refreshing it
 * starts a fresh endless rotation. onFinish cancels any started animation, and the remaining event
 * callbacks are empty.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.mzj.browser.easybrowser.R;

public class MRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingIcon;
    private Animation refreshAnimation;
    private Animation idleAnimation;


    public MRefreshHeader(Context context) {
        this(context, null);
    }

    public MRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This uses the same inflate-into-this pattern as the footer: the icon is found among the
        // views just added.
        loadingIcon = View.inflate(context, R.layout.m_refresh_header,this).findViewById(R.id.iv_refresh_header);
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

        // Nothing is cancelled before the first Refreshing state, since refreshAnimation is only
        // created there.
        if(refreshAnimation != null && refreshAnimation.hasStarted()){
            refreshAnimation.cancel();
        }
        if(idleAnimation != null && idleAnimation.hasStarted()){
            idleAnimation.cancel();
        }
        // Returning 0 requests no extra delay before the header closes.
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percentY, int offsetY, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percentY, int offsetY, int headerHeight, int maxDragHeight) {
        // percentY is the pull distance over the header height, so at half that height the icon
        // draws at half size around its center pivot. From 1 upward nothing is set, leaving the
        // last scale below 1, such as 0.97, in place.
        if(percentY < 1){
            loadingIcon.setScaleX(percentY);
            loadingIcon.setScaleY(percentY);
        }

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case Refreshing:
                //refreshing
                loadingIcon.setImageResource(R.drawable.icon_refresh_line_loading_black);
                // A pivot at half the icon's own width and height spins it in place about its
                // center.
                refreshAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF ,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // A new Animation has fillAfter false, so this sets it true and the icon keeps its
                // final frame once the rotation stops.
                refreshAnimation.setFillAfter(!refreshAnimation.getFillAfter());
                // One full turn every 500 ms, repeated until onFinish cancels it.
                refreshAnimation.setDuration(500);
                refreshAnimation.setRepeatCount(Animation.INFINITE);
                loadingIcon.startAnimation(refreshAnimation);
                break;
            // ReleaseToRefresh and PullDownToRefresh set the same drawable as Refreshing; unlisted
            // states change neither image nor animation.
            case ReleaseToRefresh:
                loadingIcon.setImageResource(R.drawable.icon_refresh_line_loading_black);
                break;
            case PullDownToRefresh://pull down to refresh
                loadingIcon.setImageResource(R.drawable.icon_refresh_line_loading_black);

                break;
        }
    }
}
