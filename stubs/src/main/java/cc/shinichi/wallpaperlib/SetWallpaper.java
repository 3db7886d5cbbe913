// Stand-in for the wallpaper helper library: sets the system wallpaper from an image file with WallpaperManager.
package cc.shinichi.wallpaperlib;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SetWallpaper {

    /**
     * The authority names the caller's FileProvider; the file is read directly here, so it is not needed.
     */
    public static void setWallpaper(Context context, String path, String authority) {
        try (InputStream in = new FileInputStream(path)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Log.e("wallpaperlib", "set wallpaper failed: " + path, e);
        }
    }
}
