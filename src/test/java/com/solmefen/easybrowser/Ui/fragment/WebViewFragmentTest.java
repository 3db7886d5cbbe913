/*
 * Checks the draggable tab card WebViewFragment inside a bare FragmentActivity. A vertical drag
 * posts ShowDelImg events, and with another card present it ends in a DeleteFragEvent. A tap posts
 * FragmentEvent and leaves the card where it was laid out, the delete button posts DelThisFrag,
 * and ZoomEvent hides and shows the title. The test registers itself on the default EventBus,
 * records the simple class name of every BusBaseEvent in order, and counts live cards through
 * FragmentRegistry.fragmentList.
 */
package com.solmefen.easybrowser.Ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Utils.FragmentRegistry;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.event.ZoomEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Tab cards: drag one off to delete it, tap to select it (it stays where it was laid out), its delete button, the zoom event. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Holds the names of posted events in arrival order, compared as one string.
     */
    private final List<String> events = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The registry grows by one for each card added, so it is emptied first for the counts
        // below to start at zero.
        FragmentRegistry.fragmentList.clear();
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
    }

    @Subscribe
    public void onEvent(BusBaseEvent event) {
        events.add(event.getClass().getSimpleName());
    }

    private WebViewFragment addCard() {
        WebViewFragment card = new WebViewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        return card;
    }

    public static void touch(View view, int action, float y) {
        // The event has a down time of 0 and the current uptime as its event time, and it is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A single y gives a tap, with down and up at the same point.
     */
    private static void drag(View card, float... ys) {
        touch(card, MotionEvent.ACTION_DOWN, ys[0]);
        for (int i = 1; i < ys.length; i++) {
            touch(card, MotionEvent.ACTION_MOVE, ys[i]);
        }
        touch(card, MotionEvent.ACTION_UP, ys[ys.length - 1]);
    }

    @Test
    public void cardIsDeletedByDragOrButtonAndSelectedByTap() throws Exception {
        addCard();
        WebViewFragment card = addCard();
        assertEquals(2, FragmentRegistry.fragmentList.size());
        View mainLayout = card.getView().findViewById(R.id.mainrlt);
        shadowOf(Looper.getMainLooper()).idle();
        Rect laidOut = new Rect(mainLayout.getLeft(), mainLayout.getTop(), mainLayout.getRight(), mainLayout.getBottom());

        // Dragging from 200 through 100 to 0 posts three ShowDelImg events, then DeleteFragEvent,
        // since a second card exists.
        drag(mainLayout, 200, 100, 0);
        assertTrue(TestSupport.waitFor(() -> events.contains("DeleteFragEvent")));
        assertEquals("[ShowDelImg, ShowDelImg, ShowDelImg, DeleteFragEvent]", events.toString());

        events.clear();
        // A tap posts only FragmentEvent, and the card's bounds match those recorded after layout.
        drag(mainLayout, 200);
        assertEquals("[FragmentEvent]", events.toString());
        assertEquals(laidOut, new Rect(mainLayout.getLeft(), mainLayout.getTop(), mainLayout.getRight(), mainLayout.getBottom()));

        events.clear();
        card.getView().findViewById(R.id.delthispage).performClick();
        assertTrue(TestSupport.waitFor(() -> events.contains("DelThisFrag")));

        // Removing the card takes it out of the registry, leaving one.
        activity.getSupportFragmentManager().beginTransaction().remove(card).commitNow();
        assertEquals(1, FragmentRegistry.fragmentList.size());
    }

    @Test
    public void lastCardIsNotDraggedOffAndZoomHidesTitle() throws Exception {
        WebViewFragment card = addCard();
        View mainLayout = card.getView().findViewById(R.id.mainrlt);
        // With a single card, the same drag posts two ShowDelImg events and no DeleteFragEvent,
        // even after 300 ms idle.
        drag(mainLayout, 200, 100, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[ShowDelImg, ShowDelImg]", events.toString());

        View title = card.getView().findViewById(R.id.showtitlelt);
        // ZoomEvent(true) makes the title invisible, and ZoomEvent(false) shows it again.
        EventBus.getDefault().post(new ZoomEvent(true));
        assertEquals(View.INVISIBLE, title.getVisibility());
        EventBus.getDefault().post(new ZoomEvent(false));
        assertEquals(View.VISIBLE, title.getVisibility());
    }
}
