/*
 * Robolectric tests follow the wallpaper flow from the home page's wallpaper button: the list
 * screen with online and used tabs, category tags with paged grids, the detail screen that
 * downloads an image through FileDownloader, and the setting screen that applies it in the app or
 * as the system wallpaper. The server answers come from the stub files, and the downloaded bytes
 * and pixels are compared with them. Each helper returns the intent that the previous screen
 * started: openWallpapers feeds openDetail, whose intent download turns into the setting screen's
 * intent, and downloaded chains the two. The field `main` holds the home activity built in setUp,
 * so tests can watch its background change. SystemWallpaper keeps the last bitmap handed to the
 * system, and tearDown unbinds the downloader after each test.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.fragment.FeedTest;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** The wallpaper screens, from the home page's wallpaper button, with the server from stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperTest.SystemWallpaper.class)
public class WallpaperTest {

    /** Robolectric's own WallpaperManager shadow breaks on SDK 35; this one keeps what is set. */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper {
        /**
         * Static, so it can outlive a test; the test that reads it sets it to null first.
         */
        static Bitmap last;

        @Implementation
        protected int setStream(InputStream in, Rect crop, boolean backup, int which) {
            // Decodes the stream so the test can compare pixels with the stub image; the nonzero
            // return stands for a successful set.
            last = BitmapFactory.decodeStream(in);
            return 1;
        }

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            last = bitmap;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept across the whole test, so changes the other screens make to the home page can be
     * checked on it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops intents started while the home page was being set up, so getNextStartedActivity
        // returns only those the test triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    /** FileDownloader keeps its binding in statics, which would outlive this test's service. */
    @After
    public void tearDown() {
        FileDownloader.getImpl().unBindService();
    }

    /** In the dark theme too, the tab titles read on the screen's white. */
    @Test
    public void wallpaperButtonOpensOnlineAndUsedTabsAndBackCloses() {
        // commit() writes synchronously, so the dark setting is in place before the wallpaper
        // screen is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.dark), true).commit();
        WallPaperActivity wallpapers = openWallpapers();
        TabLayout tabs = wallpapers.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.wallpaper_1), tabs.getTabAt(0).getText());
        assertEquals(app.getString(R.string.wallpaper_2), tabs.getTabAt(1).getText());
        // The empty state array gives the default colour, and the second array gives the selected
        // one; each must have a contrast ratio above 3 against white.
        for (int[] state : new int[][] {{}, {android.R.attr.state_selected}}) {
            assertTrue(ColorUtils.calculateContrast(tabs.getTabTextColors().getColorForState(state, 0), Color.WHITE) > 3);
        }
        wallpapers.findViewById(R.id.back_iv).performClick();
        assertTrue(wallpapers.isFinishing());
    }

    @Test
    public void categoriesComeFromTheServerCachedADayPerLanguageAndATagShowsItsGrid() throws Exception {
        WallPaperActivity first = openWallpapers();
        RecyclerView tags = first.findViewById(R.id.tag_rv);
        // The server lists four categories, and the first one, Nature, gets its grid without a
        // tap.
        assertTrue(TestSupport.waitFor(() -> tags.getAdapter().getItemCount() == 4 && grid(first, "Nature") != null));
        // Tapping the second tag adds a Sea page with three wallpapers and hides Nature's page,
        // which is found by the category name used as its fragment tag.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestSupport.waitFor(() -> grid(first, "Sea") != null && grid(first, "Sea").getAdapter().getItemCount() == 3));
        assertTrue(first.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("Nature").isHidden());
        PreferenceUitl prefs = PreferenceUitl.getInstance(app);
        // The cached list is stored together with the language it was fetched in.
        assertEquals(CommonUtils.getLanguageCode(app), prefs.getString("wallpaper_categorie_language", ""));

        // a list cached an hour ago in this language is shown without asking the server
        prefs.putString("wallpaper_categorie", "[{\"w_type_id\":\"2\",\"w_type_name\":\"Cached\"}]");
        // Dated one hour ago (3,600,000 ms), which is within a day, so the cache counts as fresh.
        prefs.putLong("wallpaper_categorie_date", System.currentTimeMillis() - 3_600_000);
        WallPaperActivity wallpapers = openWallpapers();
        RecyclerView cached = wallpapers.findViewById(R.id.tag_rv);
        assertTrue(TestSupport.waitFor(() -> grid(wallpapers, "Cached") != null && grid(wallpapers, "Cached").getAdapter().getItemCount() == 3));
        // Only the single cached tag is shown, which shows that the server was not asked.
        assertEquals(1, cached.getAdapter().getItemCount());

        // one of another language is not
        prefs.putString("wallpaper_categorie_language", "xx_XX");
        RecyclerView fetched = openWallpapers().findViewById(R.id.tag_rv);
        assertTrue(TestSupport.waitFor(() -> fetched.getAdapter().getItemCount() == 4));
    }

    @Test
    public void aRecreatedScreenKeepsOnePagePerTag() throws Exception {
        main.findViewById(R.id.bottom_action_rl4).performClick();
        ActivityController<WallPaperActivity> controller = Robolectric.buildActivity(WallPaperActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(TestSupport.waitFor(() -> grid(controller.get(), "Nature") != null));
        // Recreating restores the child fragments; the count below shows that only one page for
        // Nature exists, with no second copy added.
        controller.recreate();
        assertTrue(TestSupport.waitFor(() -> grid(controller.get(), "Nature") != null
                && ((RecyclerView) controller.get().findViewById(R.id.tag_rv)).getAdapter().getItemCount() == 4));
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void categoryGridLoadsPagesOfTenThenSaysNothingMore() throws Exception {
        WallPaperActivity wallpapers = openWallpapers();
        // The first page holds 10 wallpapers.
        assertTrue(TestSupport.waitFor(() -> grid(wallpapers, "Nature") != null && grid(wallpapers, "Nature").getAdapter().getItemCount() == 10));
        RecyclerView nature = grid(wallpapers, "Nature");
        // Scrolling far past the end loads the next page; the total of 12 means the second page
        // holds two.
        nature.scrollBy(0, 100_000);
        assertTrue(TestSupport.waitFor(() -> nature.getAdapter().getItemCount() == 12));
        // A further scroll finds no more pages: a toast says so and the count stays at 12.
        nature.scrollBy(0, 100_000);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.refresh_footer_nothing), ShadowToast.getTextOfLatestToast());
        assertEquals(12, nature.getAdapter().getItemCount());
    }

    @Test
    public void detailDownloadsWithProgressAndOpensTheSettingScreenOnce() throws Exception {
        WallPaperActivity wallpapers = openWallpapers();
        Intent detailIntent = openDetail(wallpapers, 1);
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, detailIntent).setup().get();
        // a refused permission downloads nothing
        detail.findViewById(R.id.progress_rl).performClick();
        // The download tap asks for permissions first; answering with denials must show the
        // failure toast and download nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(TestSupport.waitFor(() -> app.getString(R.string.request_permission_fail).equals(ShadowToast.getTextOfLatestToast())));

        Intent setting = download(detail);
        // When the download completes, the progress text is replaced by this label.
        assertEquals(app.getString(R.string.wallpaper_setting_page_4), ((TextView) detail.findViewById(R.id.progress_tv)).getText().toString());
        // the download's last callback saves it; a second completion would have opened the screen again by then
        assertTrue(TestSupport.waitFor(() -> JsonUtils.getDownloadedWallpapers(app).size() == 1));
        // Drains every intent still queued; none may name a component, so the setting screen was
        // started once only.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        File file = new File(setting.getStringExtra("wallpaper_setting_string"));
        // The saved file must be byte for byte the stub image served for position 1.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/img/green.png").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals("102", JsonUtils.getDownloadedWallpapers(app).get(0).getId());

        // Opening the detail of a wallpaper already downloaded finishes at once and starts the
        // setting screen with the same file path.
        WallpaperDetailActivity again = Robolectric.buildActivity(WallpaperDetailActivity.class, detailIntent).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(file.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("wallpaper_setting_string"));
    }

    @Test
    public void inAppWallpaperBecomesTheHomeBackgroundAndJoinsTheUsedTab() throws Exception {
        WallPaperActivity wallpapers = openWallpapers();
        ((TabLayout) wallpapers.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The used tab's grid, which is empty before anything is downloaded.
        RecyclerView used = wallpapers.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.content_rv);
        assertTrue(TestSupport.waitFor(() -> used.getAdapter() != null));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) used.getAdapter();
        assertNull(adapter.getItem(0));

        WallpaperSettingActivity setting = Robolectric.buildActivity(WallpaperSettingActivity.class, downloaded(wallpapers, 1)).setup().get();
        // The in-app option finishes the setting screen and gives the home page's background the
        // downloaded image, compared here by its first pixel.
        setting.findViewById(R.id.wallpaper_setting_ll1).performClick();
        assertTrue(setting.isFinishing());
        View background = main.findViewById(R.id.index_bg_fl);
        assertTrue(TestSupport.waitFor(() -> background.getBackground() instanceof BitmapDrawable));
        Bitmap green = BitmapFactory.decodeStream(new FileInputStream("stubs/server/data/img/green.png"));
        assertEquals(green.getPixel(0, 0), ((BitmapDrawable) background.getBackground()).getBitmap().getPixel(0, 0));

        // Pulling to refresh reloads the used tab, which now holds the one wallpaper just applied.
        FeedTest.pull(wallpapers.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.content_sfl), 10, 1000);
        assertTrue(TestSupport.waitFor(() -> adapter.getItem(0) != null));
        assertEquals("Meadow", ((WallpaperInfoDetailBean) adapter.getItem(0)).getTitle());
        assertNull(adapter.getItem(1));
    }

    /** Opened on the remote preview, with no local file, the in-app option applies that image. */
    @Test
    public void inAppWallpaperWithoutALocalFileAppliesThePreview() throws Exception {
        Intent intent = new Intent(app, WallpaperSettingActivity.class).putExtra("wallpaper_detail_info",
                JsonUtils.parseWallpaperDetails("[{\"id\":\"9\",\"big_url\":\"http://img.example/red.png\"}]").get(0));
        Robolectric.buildActivity(WallpaperSettingActivity.class, intent).setup().get().findViewById(R.id.wallpaper_setting_ll1).performClick();
        // Without a local file, the stored path is the remote URL itself, and the background is
        // loaded from it; its first pixel must match the stub red image.
        assertEquals("http://img.example/red.png", PreferenceUitl.getInstance(app).getString("wallpaper_file_path", ""));
        View background = main.findViewById(R.id.index_bg_fl);
        assertTrue(TestSupport.waitFor(() -> background.getBackground() instanceof BitmapDrawable));
        Bitmap red = BitmapFactory.decodeStream(new FileInputStream("stubs/server/data/img/red.png"));
        assertEquals(red.getPixel(0, 0), ((BitmapDrawable) background.getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void desktopWallpaperHandsTheFileToTheWallpaperManager() throws Exception {
        WallpaperSettingActivity setting = Robolectric.buildActivity(WallpaperSettingActivity.class, downloaded(openWallpapers(), 3)).setup().get();
        // Cleared so that a bitmap left by another test cannot make the check pass.
        SystemWallpaper.last = null;
        setting.findViewById(R.id.wallpaper_setting_ll2).performClick();
        Bitmap file = BitmapFactory.decodeStream(new FileInputStream("stubs/server/data/img/red.png"));
        // sameAs compares size, configuration and pixels, so the decoded system wallpaper must
        // equal the red stub that position 3 downloads.
        assertTrue(file.sameAs(SystemWallpaper.last));
    }

    @Test
    public void progressIsAPercentageAndZeroWhileTheSizeIsUnknown() {
        Intent intent = new Intent(app, WallpaperDetailActivity.class).putExtra("wallpaper_detail_info",
                JsonUtils.parseWallpaperDetails("[{\"id\":\"9\",\"big_url\":\"http://img.example/red.png\"}]").get(0));
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        TextView text = detail.findViewById(R.id.progress_tv);
        // 512 of 2048 bytes is 512 * 100 / 2048 = 25, shown as "25%".
        detail.progress(null, 512, 2048);
        assertEquals("25%", text.getText().toString());
        // A total of -1 means the size is unknown, and the text shows "0%" instead of a negative
        // or divided value.
        detail.progress(null, 512, -1);
        assertEquals("0%", text.getText().toString());
    }

    private WallPaperActivity openWallpapers() {
        // The home page's wallpaper button starts the wallpaper screen; its captured intent is
        // built into the activity here.
        main.findViewById(R.id.bottom_action_rl4).performClick();
        return Robolectric.buildActivity(WallPaperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The grid of one category, once its page is there. */
    private static RecyclerView grid(WallPaperActivity wallpapers, String category) {
        // The first fragment is the online tab, which holds one child fragment per category,
        // tagged by the category name.
        Fragment online = wallpapers.getSupportFragmentManager().getFragments().get(0);
        Fragment list = online.getChildFragmentManager().findFragmentByTag(category);
        // Returns null until both the category's page and its view exist, so callers can poll it
        // with waitFor.
        return list == null || list.getView() == null ? null : list.getView().findViewById(R.id.content_rv);
    }

    /** Taps a wallpaper of the first category and returns the detail screen's intent. */
    private Intent openDetail(WallPaperActivity wallpapers, int position) throws Exception {
        // Waits for the first page of Nature before scrolling, so the position is within the
        // loaded items.
        assertTrue(TestSupport.waitFor(() -> grid(wallpapers, "Nature") != null && grid(wallpapers, "Nature").getAdapter().getItemCount() == 10));
        RecyclerView nature = grid(wallpapers, "Nature");
        nature.scrollToPosition(position);
        // Scrolling may lay out the row later, so the test waits for its view holder before
        // clicking.
        TestSupport.waitFor(() -> nature.findViewHolderForAdapterPosition(position) != null);
        nature.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(wallpapers).getNextStartedActivity();
    }

    /** Downloads a wallpaper of the first category and returns the setting screen's intent. */
    private Intent downloaded(WallPaperActivity wallpapers, int position) throws Exception {
        return download(Robolectric.buildActivity(WallpaperDetailActivity.class, openDetail(wallpapers, position)).setup().get());
    }

    /**
     * Grants storage, taps download and waits for the setting screen. Robolectric starts no
     * services, so the download service is bound here as Android would bind it; it runs in this
     * JVM, not in a process of its own, so its messages go straight to the app's side.
     */
    private Intent download(WallpaperDetailActivity detail) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        // Registers the service's binder under its component name, so the downloader's bindService
        // call connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(new Intent()));
        // Sets a MessageSnapshotGate as the receiver of download messages, so progress and
        // completion reach the detail screen's callbacks.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        detail.findViewById(R.id.progress_rl).performClick();
        // The detail screen finishes once the download has completed and it has started the
        // setting screen.
        assertTrue(TestSupport.waitFor(() -> detail.isFinishing()));
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperSettingActivity.class.getName(), setting.getComponent().getClassName());
        return setting;
    }
}
