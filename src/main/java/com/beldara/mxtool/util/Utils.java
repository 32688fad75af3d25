/*
 * Formats byte counts for the OBB download screens.
 */
package com.beldara.mxtool.util;

import java.util.Locale;

public class Utils {

    /**
     * The line under an OBB download's progress bar: bytes done and total, both in MB, for
     * example "12.50 MB / 100.00 MB".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        // Dividing by 1048576 (1024 × 1024) gives the MB figure: 307200 bytes shows as "0.29 MB";
        // ENGLISH keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2f MB / %.2f MB", currentBytes / 1048576.0, totalBytes / 1048576.0);
    }
}
