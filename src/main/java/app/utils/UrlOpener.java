/*
 * Opens a URL with an ACTION_VIEW intent, first limited to one app package and, if no activity
 * there handles it, again without a package so the system chooses. The two wrapper methods pass
 * package names decoded once at class load. Any other failure is caught and only printed, so
 * callers get no signal.
 */
package app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {
    private static final String primaryPackage = AppUtils.decrypt(new int[]{});
    private static final String fallbackPackage = AppUtils.decrypt(new int[]{});

    public static void openUrlInPrimaryPackage(Context context, String url) {
        openUrlInPackage(context, primaryPackage, url);
    }

    public static void openUrlInPackage(Context context, String appPackage, String url) {
        try {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(appPackage);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrlInFallbackPackage(Context context, String url) {
        openUrlInPackage(context, fallbackPackage, url);
    }
}
