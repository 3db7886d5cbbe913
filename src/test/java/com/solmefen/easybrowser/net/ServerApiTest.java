/*
 * Drives two network clients against the local AppServer, which is started once for the class:
 * WallpaperLoader with its callbacks, and BrowserApi with its Rx observables. The loader answers
 * on another thread, so Answers queues each callback result and the test takes them in call order
 * with a timeout. BrowserApi calls are read on the test thread through blockingFirst. The counts,
 * titles and URLs asserted are the ones AppServer serves.
 */
package com.solmefen.easybrowser.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.helper.WallpaperListener;
import com.solmefen.easybrowser.Ui.helper.WallpaperLoader;
import com.solmefen.easybrowser.base.BaseListPageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, so every request in the class finds the same server.
        AppServer.start();
    }

    @Test
    public void wallpaperTagsIdsAndPagesOfDetails() throws Exception {
        Answers answers = new Answers();
        WallpaperLoader loader = new WallpaperLoader(RuntimeEnvironment.getApplication(), answers);
        // The test relies on each load call posting exactly one answer, so each next() pairs with
        // the call just before it.
        loader.loadTags(new HashMap<String, String>());
        // A successful tag answer is the list itself; a failure would be the message string, and
        // this cast would throw.
        List<?> tags = (List<?>) answers.next();
        assertEquals(4, tags.size());
        assertEquals("Nature", ((WallpaperTagBean) tags.get(0)).getW_type_name());

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        loader.loadTagIds(params);
        List<String> firstPage = titles(answers.next());
        // Type 1 has twelve ids in all and the first page holds ten, so page 2 holds the remaining
        // two (12 - 10 = 2), as the next assertion expects.
        assertEquals(12, loader.getCategoryCount());
        assertEquals(10, firstPage.size());
        assertEquals("Forest", firstPage.get(0));
        // loadPage takes only a page number, so the loader keeps state from the loadTagIds call
        // above.
        loader.loadPage(2);
        assertEquals(Arrays.asList("Moss", "Dunes"), titles(answers.next()));

        params.put("ids", "112,999");
        // Of the two listed ids, 112 matches Dunes and 999 matches nothing; the unmatched id is
        // dropped rather than failing the request.
        loader.loadWallpapers(params);
        assertEquals(Arrays.asList("Dunes"), titles(answers.next()));
        // An empty id list still succeeds, with an empty detail list; a failure message would make
        // titles throw on the cast.
        params.put("ids", "");
        loader.loadWallpapers(params);
        assertEquals(0, titles(answers.next()).size());
    }

    @Test
    public void anHttpErrorReachesTheLoaderAsAFailure() throws Exception {
        // WALLPAPER_API is a mutable static, so the test saves it and restores it in finally,
        // keeping the bad base address out of the other tests.
        String api = Api.WALLPAPER_API;
        Api.WALLPAPER_API = "http://missing.example";
        try {
            Answers answers = new Answers();
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            new WallpaperLoader(RuntimeEnvironment.getApplication(), answers).loadTagIds(params);
            // The failure reaches the listener as a message string, here the ids prefix and the
            // HTTP 404 status, in place of data.
            assertEquals("ids:HTTP 404", answers.next());
        } finally {
            Api.WALLPAPER_API = api;
        }
    }

    @Test
    public void feedCategoriesAndPages() {
        BrowserApi api = new BrowserApi();
        // blockingFirst waits for the first emission, so these requests complete on the test
        // thread before the assertions run.
        List<CategorieBaen> categories = api.getXxlCategorie(new HashMap<String, Object>()).blockingFirst().getMsg();
        assertEquals(6, categories.size());
        assertEquals("video", categories.get(4).getEnglish());

        // Three items per page: page 2 of tech holds two and page 3 holds none, so tech has five
        // items in all (3 + 2).
        BaseListPageBean<ListInfoBean> page = api.getXxlList(feedParams("tech", 2, 3)).blockingFirst();
        assertEquals(200, page.getCode());
        assertEquals(2, page.getMsg().size());
        assertEquals("Browser makers agree on a new image format", page.getMsg().get(0).getTitle());
        // Items carry different types: the second tech item here is type 1 and the first video
        // item is type 4.
        assertEquals(1, page.getMsg().get(1).getItemType());
        assertEquals(4, api.getXxlList(feedParams("video", 1, 20)).blockingFirst().getMsg().get(0).getItemType());
        assertEquals(0, api.getXxlList(feedParams("tech", 3, 3)).blockingFirst().getMsg().size());
        // An unknown category yields an empty list, not an error.
        assertEquals(0, api.getXxlList(feedParams("unknown", 1, 20)).blockingFirst().getMsg().size());
    }

    @Test
    public void homeConfigAndFeedSource() {
        BrowserApi api = new BrowserApi();
        IndexBean config = api.getIndexConfig(new HashMap<String, Object>()).blockingFirst();
        assertEquals(8, config.getLinks().size());
        assertEquals("http://news.example/", config.getLinks().get(0).getUrl());
        assertEquals("Rain", config.getHot_tags().get(0).getKeyword());
        assertTrue(config.getHot_tags().get(0).getClickUrl().startsWith("http://news.example/world/"));
        // The feed source arrives wrapped in msg, here the string news.
        assertEquals("news", api.getXxlSource(new HashMap<String, Object>()).blockingFirst().getMsg());
    }

    /**
     * page and page_count go in as Integers, which is why the map's value type is Object.
     */
    private static HashMap<String, Object> feedParams(String catego, int page, int pageCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("catego", catego);
        params.put("page", page);
        params.put("page_count", pageCount);
        return params;
    }

    /**
     * Casts the queued answer to WallpaperInfoBean, so a failure message or a timeout's null fails
     * the test at this step.
     */
    private static List<String> titles(Object info) {
        List<String> titles = new ArrayList<>();
        for (WallpaperInfoDetailBean detail : ((WallpaperInfoBean) info).getDetail()) {
            titles.add(detail.getTitle());
        }
        return titles;
    }

    /** Collects WallpaperLoader's answers, which arrive on OkHttp's thread. */
    private static class Answers implements WallpaperListener {
        /**
         * Unbounded and thread-safe, so callbacks on the network thread add without blocking while
         * the test thread waits in next().
         */
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Override
        public void wallpaperTag(boolean isSuccess, String msg, List<WallpaperTagBean> tags) {
            // Success queues the tag list and failure the message, so one queue carries both and
            // the reader tells them apart by type.
            queue.add(isSuccess ? tags : msg);
        }

        @Override
        public void wallpaperList(boolean isSuccess, String msg, WallpaperInfoBean data) {
            queue.add(isSuccess ? data : msg);
        }

        /**
         * Waits up to ten seconds and returns null on timeout, so a callback that never comes
         * fails the next assertion instead of hanging the run.
         */
        Object next() throws InterruptedException {
            return queue.poll(10, TimeUnit.SECONDS);
        }
    }
}
