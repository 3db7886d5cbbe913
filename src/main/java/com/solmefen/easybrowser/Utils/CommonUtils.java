/*
 * Static helpers for app and device identity, locale mapping, screen and bar measurement, URL host
 * shortening, email intents and bitmaps. Icon bitmaps are decoded on first request and then reused
 * from static fields. cropBitmap reads AppConstants.screenWidth and screenHeight, so those must be
 * set first. Several lookups catch failure and fall back: 0 for the version code and status bar
 * height, an empty string for the version name, null for the IMEI.
 */
package com.solmefen.easybrowser.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.mzj.browser.easybrowser.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class CommonUtils {

    /**
     * 设置壁纸
     */
    public static void setWallpaper(Context context, String filePath) {
        // decodeFile gives null for a missing or unreadable file. The success toast appears only
        // when setBitmap returns normally; an IOException is logged and no toast is shown.
        WallpaperManager wm = WallpaperManager.getInstance(context);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            wm.setBitmap(bitmap);
            Toast.makeText(context, "壁纸设置成功", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.showLog("SetLockWallPaper:::::" + e.getMessage());
        }
    }

    /**
     * 获取内部版本号
     */
    public static int getVersionCode(Context context) {
        // Looks up this app's own package with no extra flags and returns its versionCode, or 0
        // when the lookup fails.
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps only the language part of the configuration locale to one fixed AppConstants code and
     * ignores the country. For example, zh_TW and zh_CN both give chineseLocale, and an unlisted
     * language such as fr gives defaultLocale.
     */
    public static String getLanguageCode(Context context) {
        String language = AppConstants.defaultLocale;
        Configuration conf = context.getResources().getConfiguration();
        Locale locale = conf.locale;
        LogUtils.showLog("getLangugae:" + locale.getLanguage() + ":" + locale.getCountry());
        if (locale.getLanguage().equals("zh")) {
            language = AppConstants.chineseLocale;
        } else if (locale.getLanguage().equals("in")) {
            language = AppConstants.indonesianLocale;
        } else if (locale.getLanguage().equals("th")) {
            language = AppConstants.thaiLocale;
        } else if (locale.getLanguage().equals("ms")) {
            language = AppConstants.malayLocale;
        } else if (locale.getLanguage().equals("vi")) {
            language = AppConstants.vietnameseLocale;
        } else if (locale.getLanguage().equals("hi")) {
            language = AppConstants.hindiLocale;
        } else if (locale.getLanguage().equals("ar")) {
            language = AppConstants.arabicLocale;
        } else if (locale.getLanguage().equals("tl")) {
            language = AppConstants.tagalogLocale;
        }

        return language;
    }

	/**
	 * Unlike getLanguageCode, returns the locale as Locale.toString builds it, keeping the real
	 * country, e.g. fr_CA.
	 */
	public static String getLocaleString(Context context) {
		Configuration conf = context.getResources().getConfiguration();
		return conf.locale.toString();
	}

    /**
     * 获取手机IMEI,需要权限: READ_PHONE_STATE
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = null;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId can throw, for example SecurityException without the phone-state
            // permission. Any exception is swallowed and null is returned.
            imei = tm.getDeviceId();
        } catch (Exception e) {

        }

        if (imei == null) {
            return null;
        }
        return imei;
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceIdentifier(Context context) {

        // Concatenates with no separator: the IMEI, or cool_ when it is null or empty, then the
        // Android ID if non-empty, then the app uid. With no IMEI, Android ID abc123 and uid 10123
        // the result is cool_abc12310123.
        String imei = getImei(context);
        String androidId = getAndroidId(context);

        int uid = getAppUid();

        LogUtils.showLog("getIMEI+uid:" + uid);
        LogUtils.showLog("getIMEI+imei:" + imei);
        LogUtils.showLog("getIMEI+androidId:" + androidId);
        String s = "";
        if (!TextUtils.isEmpty(imei)) {
            s = s + imei;
        } else {
            s = s + "cool_";
        }

        if (!TextUtils.isEmpty(androidId)) {
            s = s + androidId;
        }

        s = s + uid;

        LogUtils.showLog("getIMEI+s:" + s);
        return s;
    }

    /**
     * 获取statusBar高度
     */
    public static int getStatusBarHeight(Context context) {
        // Finds the platform's internal status_bar_height dimen id by reflection and converts it
        // to pixels through this context's resources. A missing class or field, or an unknown
        // resource id, is caught and yields 0.
        int statusbarheight = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
                    .get(dimenInstance).toString());
            statusbarheight = context.getResources().getDimensionPixelSize(resourceId);
            LogUtils.showLog("getStatusHeight:" + statusbarheight);
        } catch (Exception e) {
            LogUtils.showLog("getStatusHeight:0");
        }

        return statusbarheight;

    }

    /**
     * 获取应用UID
     */
    public static int getAppUid() {

        return MyApp.getInstance().getApplicationInfo().uid;
    }

    /**
     * 获取brand
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取ANDROID ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Can return null; getDeviceIdentifier treats null or empty as absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取包名
     */
    public static String getAppPackageName() {
        return "com.easybrowser.browser.coolbrowser";
    }

    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density, not an Activity's, and adds 0.5 before truncating so
        // the result rounds to nearest. For example, 3 dp at density 1.5 is 4.5 + 0.5, giving 5
        // px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Icon caches: each is decoded on its first request and reused afterwards, whatever Resources
     * later calls pass.
     */
    private static Bitmap webpageIcon;

    private static Bitmap cachedIcon;

    private static Bitmap emptyImageIcon;

    /**
     * Each flag value has its own cached Bitmap, both decoded from ic_webpage, so the two results
     * are separate objects.
     */
    public static Bitmap getWebpageIcon(Resources res, boolean cached) {
        if (cached) {
            if (cachedIcon == null) {
                cachedIcon = BitmapFactory.decodeResource(res, R.drawable.ic_webpage);
            }
            return cachedIcon;
        }
        if (webpageIcon == null) {
            webpageIcon = BitmapFactory.decodeResource(res, R.drawable.ic_webpage);
        }
        return webpageIcon;
    }

    public static String getHostFromUrl(String url) {
        boolean secure = url.startsWith("https://");

        int idxSlash = url.indexOf('/', 8);
        if (idxSlash != -1) {
            url = url.substring(0, idxSlash);
        }

        String host = null;
        try {
            URI uri = new URI(url);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Parsing failed or found no host, so the cut string is returned; example.com/path has no
        // scheme and returns example.com.
        if (host == null || host.isEmpty()) {
            return url;
        }

        if (secure) {
            return "https://" + host;
        }
        if (host.startsWith("www.")) {
            return host.substring(4);
        } else {
            return host;
        }
    }

    public static Intent buildEmailIntent(Context context, String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL and EXTRA_CC expect String arrays, so each single address is wrapped in a
        // one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        // The rfc822 type targets apps that handle email.
        intent.setType("message/rfc822");
        return intent;
    }

    public static Bitmap addPadding(Bitmap input) {
        // Adds dpToPx(4) to each dimension and draws the input at half that offset. With padding
        // 11, a 48x48 icon becomes 59x59 drawn at 5,5, leaving 6 px right and bottom because
        // integer division drops the odd pixel.
        final int padding = dpToPx(4);
        Bitmap bitmap = Bitmap.createBitmap(input.getWidth() + padding, input.getHeight() + padding,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(input, padding / 2, padding / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    public static Bitmap getEmptyImageIcon(Resources res) {
        if (emptyImageIcon == null) {
            emptyImageIcon = BitmapFactory.decodeResource(res, R.drawable.icon_empty_image_16);
        }
        return emptyImageIcon;
    }

    /**
     * 得到虚拟按键的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Measure after layout: in landscape an unmeasured content view has width 0, which makes
        // the result the full real width. In portrait, a visible soft keyboard shrinks the visible
        // frame, so its height is counted too.
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        View decorView = activity.getWindow().getDecorView();
        int realHeight;
        // In landscape the bar is measured as real width minus content width. In portrait it is
        // the real height minus the bottom of the visible frame.
        if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
            View content = decorView.findViewById(android.R.id.content);
            realHeight = Math.abs(size.x - content.getWidth());
        } else {
            Rect decorViewRect = new Rect();
            decorView.getWindowVisibleDisplayFrame(decorViewRect);
            realHeight = Math.abs(decorViewRect.bottom - size.y);

        }
        LogUtils.showLog("getNavigationBarHeight:" + realHeight);
        return realHeight;
    }

    /**
     * 按屏幕宽高比裁剪图片
     */
    public static Bitmap cropBitmap(Bitmap srcBitmap, int barHeight) {
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        // A zero screen width, or a barHeight equal to the screen height, makes a BigDecimal
        // divide by zero throw ArithmeticException.
        int sw = AppConstants.screenWidth;
        int sh = AppConstants.screenHeight;
        int sh1 = sh - barHeight;

        int cropWidth, cropHeight;
        BigDecimal bdw = new BigDecimal(Double.toString(w));
        BigDecimal bdh = new BigDecimal(Double.toString(h));
        BigDecimal bdsw = new BigDecimal(Double.toString(sw));
        BigDecimal bdsh = new BigDecimal(Double.toString(sh1));

        // Compares bitmap and target aspect ratios after rounding each half-up to 2 places, so
        // ratios that round alike keep the whole bitmap. compareTo yields exactly -1, 0 or 1.
        int diff = bdw.divide(bdh, 2, BigDecimal.ROUND_HALF_UP).compareTo(bdsw.divide(bdsh, 2, BigDecimal.ROUND_HALF_UP));
        // The bitmap is narrower than the target, so the crop first tries full height with a wider
        // width, and if that exceeds w it keeps full width and shortens. For a 1080x2400 bitmap
        // and a 1080x2340 screen with no bar, 0.45 < 0.46 and 1107 > 1080, so the crop is
        // 1080x2340.
        if (diff == -1) {
            cropWidth = bdsw.multiply(bdh).divide(bdsh, 2, BigDecimal.ROUND_HALF_UP).intValue();
            if (cropWidth > w) {
                cropHeight = bdw.multiply(bdsh).divide(bdsw, 2, BigDecimal.ROUND_HALF_UP).intValue();
                cropWidth = w;
            } else {
                cropHeight = h;
            }
        } else if (diff == 0) {
            cropWidth = w;
            cropHeight = h;
        } else {
            // The bitmap is wider than the target, so the crop keeps full width with a shorter
            // height. It falls back to full height and a narrower width when that height would
            // exceed h.
            cropHeight = bdw.multiply(bdsh).divide(bdsw, 2, BigDecimal.ROUND_HALF_UP).intValue();
            if (cropHeight > h) {
                cropWidth = bdsw.multiply(bdh).divide(bdsh, 2, BigDecimal.ROUND_HALF_UP).intValue();
                cropHeight = h;
            } else {
                cropWidth = w;
            }
        }
        LogUtils.showLog("w:" + w + ":h:" + h);
        LogUtils.showLog("sw:" + sw + ":sh:" + sh);
        LogUtils.showLog("sh1:" + sh1 + ":hh:" + barHeight);
        LogUtils.showLog("cropWidth:" + cropWidth + ":cropHeight:" + cropHeight);

        // Each branch clamps the side that would overflow, so the crop fits inside the source and
        // is taken from its top-left corner.
        return Bitmap.createBitmap(srcBitmap, 0, 0, cropWidth, cropHeight, null, false);
    }

}
