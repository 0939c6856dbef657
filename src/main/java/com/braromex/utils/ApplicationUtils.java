/*
 * Checks whether a package is installed by asking the package manager for it, and starts that
 * package's launcher activity.
 */
package com.braromex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtils {

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Flags of 0 ask for no extra details; all that matters is whether this lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPackageName(Context context, String packageName) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }
}
