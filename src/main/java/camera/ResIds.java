/*
 * Chooses the camera image format code (1 = RGBA_8888, 35 = YUV_420_888) and names codes for logs.
 * Samsung devices always get 35. Elsewhere getFormat reads the value setFormat stored under a key
 * built from the app version code and the SDK level, so an app update or OS upgrade changes the
 * key and falls back to the default 1.
 */
package camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import java.util.Locale;

public class ResIds {
    @NonNull
    public static String formatName(final int format) {
        switch (format) {
            case 1:
                return "PixelFormatType.RGBA_8888";
            case 35:
                return "ImageFormat.YUV_420_888";
            default:
                return "UnknownFormat[" + format + "]";
        }
    }

    public static int getFormat(@NonNull final Context appCtx) {
        // Matching is a case-insensitive substring test on manufacturer or brand, so on these
        // devices the stored preference is never consulted.
        if (matchesDevice("samsung")) {
            return 35;
        }

        int fmt = PreferenceManager.getDefaultSharedPreferences(appCtx).getInt(getFormatKey(appCtx), 1);
        // Fall back to RGBA_8888 when the stored value is not a supported format.
        if (!(fmt == 1 || fmt == 35)) {
            fmt = 1;
        }

        return fmt;
    }

    @NonNull
    private static String getFormatKey(@NonNull final Context appCtx) {
        // Both numbers are written in hex: version code 42 on SDK 30 gives CAMERA.FORMAT.2a.1e.
        return "CAMERA.FORMAT." + Long.toHexString(getVersionCode(appCtx)) + "." + Long.toHexString((long)(Build.VERSION.SDK_INT));
    }

    private static long getVersionCode(@NonNull final Context appCtx) {
        // Stays 0 if the package lookup fails, giving a key segment of 0.
        long code = 0L;

        try {
            PackageInfo pacInfo = appCtx.getPackageManager().getPackageInfo(appCtx.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                code = pacInfo.getLongVersionCode();
            } else {
                code = pacInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return code;
    }

    private static boolean matchesDevice(@NonNull final String keyword) {
        final String manufacturer = Build.MANUFACTURER;
        final String brand = Build.BRAND;

        // Locale.ENGLISH keeps lowercasing independent of the device locale, such as Turkish
        // dotted-I rules.
        final boolean withManufacturer
                = manufacturer != null
                && manufacturer.toLowerCase(Locale.ENGLISH).contains(keyword);
        final boolean withBrand
                = brand != null && brand.toLowerCase(Locale.ENGLISH).contains(keyword);

        return withManufacturer || withBrand;
    }

    public static void setFormat(@NonNull final Context appCtx, final int imageFmt) {
        String key = getFormatKey(appCtx);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appCtx).edit();
        // Any int is stored here; getFormat later reads values other than 1 and 35 as 1.
        editor.putInt(key, imageFmt);
        editor.apply();
    }
}
