/*
 * A page card in a multi-page switcher, which a vertical drag can throw away and a tap can select.
 * Each instance takes a sequential id from FragmentRegistry.createdCount in its constructor, joins
 * FragmentRegistry.fragmentList and the default EventBus in initViews, and leaves both in
 * onDestroyView. onTouch moves mainLayout with the finger only while the card is narrower than the
 * screen, and posts ShowDelImg as the card crosses half its width. On release it either plays
 * playCloseAnimation and posts DeleteFragEvent, posts FragmentEvent for a tap, or snaps the card
 * back. ZoomEvent shows or hides the title bar.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmefen.easybrowser.Utils.FragmentRegistry;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.event.DelThisFrag;
import com.solmefen.easybrowser.event.DeleteFragEvent;
import com.solmefen.easybrowser.event.FragmentEvent;
import com.solmefen.easybrowser.event.ShowDelImg;
import com.solmefen.easybrowser.event.ZoomEvent;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewFragment extends LazyBaseFragment {


    private String fragmentId = "";
    //记录上次fragment 的动画变了
    private boolean firstShow = false;
    //记录这个背景是否是第一次被赋值rgb
    private int backgroundColor;
    private FrameLayout rootLayout;

    /**
     * The id is the counter value as a string before incrementing, so the instance created while
     * the counter is 0 gets "0", which initContent treats specially.
     */
    public WebViewFragment() {
        fragmentId = FragmentRegistry.createdCount + "";
        FragmentRegistry.createdCount++;
        firstShow = true;
    }

    private RelativeLayout mainLayout;

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    private DisplayMetrics displayMetrics;
    private ImageView deleteButton;
    private LinearLayout titleLayout;

    //关闭这个fragment 播放动画
    private void playCloseAnimation() {
        // The last registered page is never shrunk away, though callers still post their delete
        // events after their delay.
        if (FragmentRegistry.fragmentList.size() <= 1) {
            return;
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.01f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.01f);
        final ObjectAnimator scaleAnimator =
                ObjectAnimator.ofPropertyValuesHolder(mainLayout,
                        pvhX, pvhY);
        // Scaling to 1% and sliding up 2500 px run together over 200 ms, matching the 200 ms delay
        // before DeleteFragEvent in onTouch.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(mainLayout, "translationY", 0.0f, -2500f);
        slideAnimator.setDuration(200);
        scaleAnimator.setDuration(200);
        slideAnimator.start();
        scaleAnimator.start();
    }

    @Override
    protected void initViews() {
        mainLayout = mContentView.findViewById(R.id.mainrlt);
        // Both the card and its container send their touches to onTouch below.
        mainLayout.setOnTouchListener(this);
        rootLayout = mContentView.findViewById(R.id.rootlt);
        rootLayout.setOnTouchListener(this);
        deleteButton = mContentView.findViewById(R.id.delthispage);
        titleLayout = mContentView.findViewById(R.id.showtitlelt);
        TextView webTv = mContentView.findViewById(R.id.showtitletv);
        // Undone in onDestroyView, so ZoomEvent is only received while the view exists.
        EventBus.getDefault().register(this);
        FragmentRegistry.fragmentList.add(this);
        initContent(mContentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        FragmentRegistry.fragmentList.remove(this);
    }

    /**
     * With no threadMode given, EventBus runs this on the posting thread; since it changes
     * titleLayout, ZoomEvent has to be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(BusBaseEvent event) {
        if (event instanceof ZoomEvent) {
            ZoomEvent zoomEvent = (ZoomEvent) event;
            if (zoomEvent.isMatchParent()) {
                titleLayout.setVisibility(View.INVISIBLE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private int left;
    private int right;
    private int top;
    private int bottom;
    private float offsetY;
    /**
     * Card positions as left, top, right, bottom, recorded during one drag and cleared on each
     * ACTION_DOWN. On release, its size tells a drag from a tap.
     */
    private List<int[]> moveHistory = new ArrayList<>();

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        super.onTouch(v, ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            moveHistory.clear();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();
            // point_y comes from the base class; offsetY is the vertical distance of the finger
            // from it.
            offsetY = y - point_y;
            left = mainLayout.getLeft();
            right = mainLayout.getRight();
            top = mainLayout.getTop();
            bottom = mainLayout.getBottom();
            // Dragging is allowed only when the card is zoomed out. With a 1080 px screen, a 1080
            // px card differs by 0 and stays put, while an 800 px card differs by 280 and moves.
            if (Math.abs(displayMetrics.widthPixels - mainLayout.getWidth()) > 5) {
                mainLayout.layout(left, top + (int) offsetY,
                        right, bottom + (int) offsetY);
                int[] nearFourPoint = new int[]{left, top + (int) offsetY,
                        right, bottom + (int) offsetY};
                moveHistory.add(nearFourPoint);
                // Element 1 is the new top. With an 800 px wide card, the delete hint shows once
                // the top is more than 400 px away from 0 in either direction.
                if (Math.abs(nearFourPoint[1]) > mainLayout.getWidth() / 2) {

                    EventBus.getDefault().post(new ShowDelImg(true));

                } else {
                    EventBus.getDefault().post(new ShowDelImg(false));
                }
            }

        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //回到正常位置
            if (moveHistory.size() >= 2) {
                //最后一次位置的y偏移超过宽度一半时，删除这个fragment
                if (FragmentRegistry.fragmentList.size() > 1 && Math.abs(moveHistory.get(moveHistory.size() - 1)[1])
                        > mainLayout.getWidth() / 2) {
                    // Returning here skips the snap-back below, so the card stays where the
                    // animation leaves it until DeleteFragEvent is posted 200 ms later.
                    playCloseAnimation();
                    EventBus.getDefault().post(new ShowDelImg(false));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new DeleteFragEvent(getFragmentId()));
                        }
                    }, 200);
                    return true;
                }
            } else {

                // Fewer than two recorded moves counts as a tap, which selects this page through
                // FragmentEvent.
                EventBus.getDefault().post(new FragmentEvent(getFragmentId()));
            }
            // Steps back through the recorded positions from newest to oldest, then places the
            // card at the origin with its current size.
            for (int i = (moveHistory.size() - 1); i >= 0; i--) {
                mainLayout.layout(moveHistory.get(i)[0], moveHistory.get(i)[1], moveHistory.get(i)[2], moveHistory.get(i)[3]);
            }
            mainLayout.layout(0,0,mainLayout.getWidth(),mainLayout.getHeight());
        }
        return true;
    }

    private void initContent(View view) {
        displayMetrics = getResources().getDisplayMetrics();
        TextView tv = view.findViewById(R.id.showtag);
        tv.setText("当前fragment " + getFragmentId());
        // The close button always posts DelThisFrag after 300 ms, even when playCloseAnimation
        // returned early because this is the only page.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCloseAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DelThisFrag());
                    }
                }, 300);

            }
        });
        // The very first fragment created (id "0") gets no animation and no colour.
        if (!"0".equals(fragmentId) && firstShow) {
            // A new page grows from 10% to full size in 50 ms, and only on its first initContent.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
            ObjectAnimator scaleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(rootLayout,
                            pvhX, pvhY);
            scaleAnimator.setDuration(50);
            scaleAnimator.start();

            //随机赋值rgb
            Random random = new Random();
            int R, G, B;
            R = random.nextInt(256);
            G = random.nextInt(256);
            B = random.nextInt(256);
            // Color.rgb sets alpha to 255, so the result is never 0. That lets the check below use
            // 0 to mean that no colour was chosen.
            backgroundColor = Color.rgb(R, G, B);

        }
        // Cleared after the first initContent, so a recreated view keeps the colour picked earlier
        // and does not replay the grow animation.
        firstShow = false;
        if (backgroundColor != 0) {
            mainLayout.setBackgroundColor(backgroundColor);
        }
    }

    public String getFragmentId() {
        return fragmentId;
    }
}
