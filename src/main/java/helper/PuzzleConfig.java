/*
 * Reads a puzzle package's settings from its resources by name, and maps market ids to display
 * names and web data file names. Each resource getter passes a fixed resource name to getString or
 * getInt. These resolve the name with getIdentifier against the context's own package. Required
 * values throw when missing, and optional ones return null. Storage and web base paths are built
 * from PuzzleTypeConfig.FOLDER_NAME, and the package version code is read from the package
 * manager.
 */
package helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import main.Config;
import main.PuzzleTypeConfig;

public final class PuzzleConfig {

    /**
     * The only ids the two switch methods accept; any other value makes them throw.
     */
    public final static int MARKET_ID_ANDROID_MARKET = 0;
    public final static int MARKET_ID_SAM = 1;
    public final static int MARKET_ID_AMAZON_APPSTORE = 2;

    private static final String MARKET_DISPLAY_NAME_ANDROID_MARKET = "Android Market";
    private static final String MARKET_DISPLAY_NAME_SAM = "SAM";
    private static final String MARKET_DISPLAY_NAME_AMAZON_APPSTORE = "Amazon Appstore";

    private static final String MARKET_FILE_NAME_WEB_ANDROID_MARKET = "web_data_android_market.txt";
    private static final String MARKET_FILE_NAME_WEB_SAM = "web_data_sam.txt";
    private static final String MARKET_FILE_NAME_WEB_AMAZON_APPSTORE = "web_data_amazon_appstore.txt";
    public static final String MARKET_FILE_NAME_SD = "web_data.dat";

    /**
     * A dot before the folder name gives a hidden folder, and the trailing slash lets file names
     * be appended directly.
     */
    public static String ROOT_DIR_HIDDEN = Environment.getExternalStorageDirectory() + "/." + PuzzleTypeConfig.FOLDER_NAME + "/";
    public static String WEB_BASE_URL = "http://downloads.example/" + PuzzleTypeConfig.FOLDER_NAME + "/";

    /**
     * Example: id 1 (MARKET_ID_SAM) returns MARKET_DISPLAY_NAME_SAM; id 3 throws.
     */
    public static String getMarketDisplayName(int iMarketId) {
        switch (iMarketId) {
            case MARKET_ID_ANDROID_MARKET:
                return MARKET_DISPLAY_NAME_ANDROID_MARKET;
            case MARKET_ID_SAM:
                return MARKET_DISPLAY_NAME_SAM;
            case MARKET_ID_AMAZON_APPSTORE:
                return MARKET_DISPLAY_NAME_AMAZON_APPSTORE;
        }
        throw new RuntimeException("Invalid market id");
    }

    public static String getMarketFileNameWeb(int iMarketId) {
        switch (iMarketId) {
            case MARKET_ID_ANDROID_MARKET:
                return MARKET_FILE_NAME_WEB_ANDROID_MARKET;
            case MARKET_ID_SAM:
                return MARKET_FILE_NAME_WEB_SAM;
            case MARKET_ID_AMAZON_APPSTORE:
                return MARKET_FILE_NAME_WEB_AMAZON_APPSTORE;
        }
        throw new RuntimeException("Invalid market id");
    }

    /**
     * Developer and puzzle names are required resources, so a package without them throws instead
     * of returning null.
     */
    public static synchronized String getDeveloperName(Context hPuzzleContext) {
        return getString(hPuzzleContext, "dev_name", true);
    }

    public static synchronized String getPuzzleName(Context hPuzzleContext) {
        return getString(hPuzzleContext, "app_name", true);
    }

    public static synchronized String getInfo(Context hPuzzleContext) {
        return getString(hPuzzleContext, "info", false);
    }

    /**
     * The resource name carries the index: image 2 reads the string named image_info_2. The result
     * is null when that image has no such string.
     */
    public static synchronized String getImageInfo(Context hPuzzleContext, int iImageIndex) {
        return getString(hPuzzleContext, "image_info_" + iImageIndex, false);
    }

    /**
     * The Integer from getInt is unboxed here. With the flag set, a missing resource throws inside
     * getInt before unboxing could meet null.
     */
    public static synchronized int getGridSizeMin(Context hPuzzleContext) {
        return getInt(hPuzzleContext, "grid_size_min", true);
    }

    public static synchronized int getGridSizeMax(Context hPuzzleContext) {
        return getInt(hPuzzleContext, "grid_size_max", true);
    }

    /**
     * Optional: returns null when the package defines no market_id integer, so callers must check
     * before unboxing.
     */
    public static synchronized Integer getMarketId(Context hPuzzleContext) {
        return getInt(hPuzzleContext, "market_id", false);
    }

    /**
     * A non-empty key from Config takes precedence. Otherwise the package's optional ad_whirl_key
     * string is used, which may be null.
     */
    public static synchronized String getAdWhirlKey(Context hPuzzleContext) {
        String sAdWhirlKey = new Config().getAdWhirlKey();
        if (!TextUtils.isEmpty(sAdWhirlKey)) return sAdWhirlKey;
        return getString(hPuzzleContext, "ad_whirl_key", false);
    }

    /**
     * Version code of the package behind the given context, or -1 if the package manager cannot
     * find that package.
     */
    public static synchronized int getVersionCode(Context hPuzzleContext) {
        int iVersionCode;
        try {
            PackageInfo hPackageInfo = hPuzzleContext.getPackageManager().getPackageInfo(hPuzzleContext.getPackageName(), 0);
            iVersionCode = hPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            iVersionCode = -1;
        }
        return iVersionCode;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the context's
     * package; that is the only case treated as missing.
     */
    private static synchronized String getString(Context hPuzzleContext, String sStringResName, boolean bThrowException) {
        String sString;
        Resources hRes = hPuzzleContext.getResources();
        int iStringResId = hRes.getIdentifier(sStringResName, "string", hPuzzleContext.getPackageName());
        if (0 == iStringResId) {
            if (bThrowException)
                throw new RuntimeException("Invalid string res id");
            sString = null;
        } else {
            sString = hPuzzleContext.getString(iStringResId);
        }
        return sString;
    }

    /**
     * Same lookup as getString but for integer resources; getInteger reads the value, which is
     * autoboxed into the returned Integer.
     */
    private static synchronized Integer getInt(Context hPuzzleContext, String sIntResName, boolean bThrowException) {
        Integer integer;
        Resources hRes = hPuzzleContext.getResources();
        int iIntResId = hRes.getIdentifier(sIntResName, "integer", hPuzzleContext.getPackageName());
        if (0 == iIntResId) {
            if (bThrowException)
                throw new RuntimeException("Invalid int res id");
            integer = null;
        } else {
            integer = hRes.getInteger(iIntResId);
        }
        return integer;
    }
}
