/*
 * Covers the main screen. It shows home links from the stub server and opens one in the web
 * container, reuses a cached link config younger than a day and refetches an older one, and
 * follows the stored wallpaper path and change events for the home background. It also checks
 * swipes, results for request codes 1 and 2, and the start-up ad plus click analytics. The
 * wallpaper manager and analytics are replaced by shadows from WallpaperTest and SettingsTest,
 * whose static state the tests reset and read. start grants permissions before building, and the
 * static view helpers are shared with BookmarkTest and SearchTest.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirator.wrapper.sdk.LySdk;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.CommSettingsActivity;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.net.Api;
import com.solmefen.easybrowser.por.Browser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Start, home page (links, background), swipes, results 1 and 2, ad and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperTest.SystemWallpaper.class, SettingsTest.FlurryShadow.class})
public class MainActivityTest {

    // Absolute path of a stub image on disk, both stored as a wallpaper path and returned by Media
    // as the picked file.
    static final String IMAGE = new File("stubs/server/data/img/blue.png").getAbsolutePath();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The analytics shadow keeps its events in a static list, so emptying it here makes index
        // 0 the first event of this test.
        SettingsTest.FlurryShadow.events.clear();
    }

    /** Starts the app's main screen with its permissions granted (so no request is started). */
    public static MainActivity start(Intent intent) {
        // Granting before setup keeps a permission request from being started, which would
        // otherwise show up among the started activities the tests inspect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity start() {
        return start(null);
    }

    static PreferenceUitl prefs() {
        return PreferenceUitl.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsHomeWithServerLinksAndALinkOpensInTheWebContainer() throws Exception {
        final MainActivity activity = start();
        assertNotNull(LySdk.mContext);
        assertEquals("http://wallpaper.example", Api.WALLPAPER_API);
        assertEquals("1", ((TextView) activity.findViewById(R.id.bottom_action_tv3)).getText().toString());
        RecyclerView links = activity.findViewById(R.id.index_link_rv);
        // The server's config yields eight links, the first named News, and the raw config is kept
        // under engine_config.
        assertTrue(TestSupport.waitFor(() -> links.getChildCount() == 8));
        assertEquals("News", linkName(links, 0));
        assertTrue(prefs().getString("engine_config", "").contains("http://video.example/"));

        // Tapping the second link shows the page panel, loads its URL and makes it the current
        // window's URL.
        links.getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> webView(activity) != null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageweb_panel).getVisibility());
        assertEquals("http://video.example/", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("http://video.example/", activity.currentWindow.getUrl());
    }

    @Test
    public void configCachedWithinADayIsUsedAndAnOlderOneIsFetchedAgain() throws Exception {
        // An hour-old cached config with one link is used as it is, so the home page shows a
        // single row named Cached.
        prefs().putString("engine_config", "{\"code\":200,\"links\":[{\"name\":\"Cached\",\"url\":\"http://cached.example/\"}]}");
        prefs().putLong("engine_config_date", System.currentTimeMillis() - 3600_000L);
        RecyclerView links = start().findViewById(R.id.index_link_rv);
        assertTrue(TestSupport.waitFor(() -> links.getChildCount() == 1));
        assertEquals("Cached", linkName(links, 0));

        // Aging the cache date to two days makes the next start fetch again, bringing back the
        // server's eight links.
        prefs().putLong("engine_config_date", System.currentTimeMillis() - 2 * 86400_000L);
        RecyclerView fetched = start().findViewById(R.id.index_link_rv);
        assertTrue(TestSupport.waitFor(() -> fetched.getChildCount() == 8));
    }

    @Test
    public void homeBackgroundFollowsTheWallpaperPath() throws Exception {
        prefs().putString("wallpaper_file_path", IMAGE);
        MainActivity activity = start();
        View background = activity.findViewById(R.id.index_bg_fl);
        assertTrue(TestSupport.waitFor(() -> background.getBackground() instanceof BitmapDrawable));
        assertTrue(activity.findViewById(R.id.tv_search).isSelected());

        // The event with an empty path clears the bitmap and the search bar's selection with no
        // waiting, so handling happens as it is posted.
        WallpaperChanageEvent event = new WallpaperChanageEvent();
        event.setPath("");
        EventBus.getDefault().post(event);
        assertFalse(background.getBackground() instanceof BitmapDrawable);
        assertFalse(activity.findViewById(R.id.tv_search).isSelected());
    }

    @Test
    public void swipeUpOpensSettingsAndSwipeDownOpensSearch() throws Exception {
        MainActivity activity = start();
        // From y 900 to 200 is an upward swipe; it starts settings exactly once, as the following
        // null shows, and the opposite swipe starts search for a result.
        swipe(activity, 900, 200);
        assertEquals(CommSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        swipe(activity, 200, 900);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void scannerResultOpensBarcodeOrBrowserAndPickedImageBecomesWallpaper() throws Exception {
        MainActivity activity = start();
        Intent scan = new Intent("scan");
        // Only the request code and the result reach the activity: with code 1, a digit string in
        // result opens the barcode screen and a URL opens Browser with it as targetUrl.
        activity.startActivityForResult(scan, 1);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234567892"));
        Intent barcode = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), barcode.getComponent().getClassName());
        BarcodeActivity shown = Robolectric.buildActivity(BarcodeActivity.class, barcode).setup().get();
        assertEquals("6901234567892", ((TextView) shown.findViewById(R.id.barcode_tv)).getText().toString());

        activity.startActivityForResult(scan, 1);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://shop.example/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Browser.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://shop.example/", browser.getStringExtra("targetUrl"));

        // Registers Media under the media.test authority so the picked content URI can be queried
        // for its file path.
        Robolectric.buildContentProvider(Media.class).create("media.test");
        WallpaperTest.SystemWallpaper.last = null;
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 2);
        // Request code 2 with that URI sets the system wallpaper through the shadow, stores the
        // resolved path and repaints the home background.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/1")));
        assertNotNull(WallpaperTest.SystemWallpaper.last);
        assertEquals(IMAGE, prefs().getString("wallpaper_file_path", ""));
        View background = activity.findViewById(R.id.index_bg_fl);
        assertTrue(TestSupport.waitFor(() -> background.getBackground() instanceof BitmapDrawable));
    }

    @Test
    public void interstitialAdRunsAtStartAndTapsReachAnalytics() throws Exception {
        ShadowLog.clear();
        MainActivity activity = start();
        // The ad callbacks are seen only through the activity's log tag; the test waits for the
        // close line and then checks the load line was logged too.
        assertTrue(TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MainActivity").toString().contains("广告关闭:onAdClose")));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").toString().contains("加载成功"));

        activity.findViewById(R.id.bottom_action_rl4).performClick();
        // Tapping the fourth bottom button records the wallpaper click as the first analytics
        // event.
        assertEquals("40001_click_wallpaper", SettingsTest.FlurryShadow.events.get(0));
    }

    static String linkName(RecyclerView links, int position) {
        return ((TextView) links.getChildAt(position).findViewById(R.id.item_link_name_tv)).getText().toString();
    }

    // Sends down, move and up 20 ms apart at x 300, the move at the midpoint; for 900 to 200 it
    // passes y 550.
    static void swipe(Activity activity, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, (fromY + toY) / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    /** The WebView of the page shown in the web container, or null before it is built. */
    static WebView webView(MainActivity activity) {
        View pages = activity.findViewById(R.id.index4_ll);
        // Also null while the page container is hidden, so a WebView left from an earlier page is
        // not returned.
        return pages == null || !pages.isShown() ? null : findWebView(pages);
    }

    // Depth-first search returning the first shown WebView; a hidden WebView yields null and is
    // not descended into.
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return view.isShown() ? (WebView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A picked image as the gallery answers it: its file path in the DATA column. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The single row holds one value, so the caller's projection must name exactly one
            // column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{IMAGE});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes change nothing: insert gives no URI and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
