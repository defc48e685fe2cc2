/*
 * Reads memory figures through the ActivityManager and converts bytes to MB. It also asks the
 * ActivityManager to kill the background processes of every other package, and formats byte counts
 * as text.
 */
package com.example.phoneclean.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;

/**
 * RAM figures in MB, the killing of other apps' background processes, and the size text.
 */
public class SystemResourcesUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static double getAvailMemory(Context context) {
        // Dividing the bytes twice by 1024 turns 1048576000 bytes into 1000.0 MB.
        return getMemoryInfo(context).availMem / 1024.0 / 1024.0;
    }

    public static double getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem / 1024.0 / 1024.0;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static void exitRunningAppProcess(Context context) {
        ActivityManager activityManager = getActivityManager(context);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            for (String packageName : process.pkgList) {
                // The app's own package is skipped. A package listed in several processes is asked
                // to be killed once for each listing.
                if (!packageName.equals(context.getPackageName())) {
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
    }

    /**
     * Bytes under 1 KB whole ("512B"), above that in KB, MB, GB or TB with two decimals ("1.50KB").
     */
    public static String getFormatSize(double size) {
        int unit = 0;
        // The loop stops at TB, so larger sizes stay in TB: 2048 TB prints as 2048.00TB.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size = size / 1024;
            unit++;
        }
        if (unit == 0) {
            // Whole bytes drop any fraction, so 512.7 prints as 512B.
            return (long) size + UNITS[0];
        }
        return new DecimalFormat("0.00").format(size) + UNITS[unit];
    }
}
