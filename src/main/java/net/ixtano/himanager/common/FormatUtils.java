/*
 * Turns byte counts and millisecond durations into short display strings. Each formatter picks a
 * unit by magnitude and a decimal count per unit, then appends a label from a static name array on
 * HiManagerApplication. The size formatters index cacheTypeNames or appSortNames and the time
 * formatters index cleanTypeNames, so each array's order must follow the idx values set here. The
 * boolean overloads let one call site switch between size and time display. hoursOf and
 * megabytesOf return numbers rounded to two places instead of strings.
 */
package net.ixtano.himanager.common;

import java.math.BigDecimal;

public class FormatUtils {

    /**
     * 格式化显示文件的大小，按照 KB、MB、GB 及 TB计算
     * 
     */
    public static String formatSize(long size) {
        // Negative sizes are formatted by magnitude and given a leading minus, so -2048 becomes
        // "-2.0 " plus the KB-position label.
        if (size < 0) {
            return "-" + formatSize(-size);
        }

        int idx = 0;
        StringBuilder sb = new StringBuilder();
        // Worked case: 1536 falls in the second branch, 1536 / 1024 = 1.5 gives "1.5" with idx 1,
        // and the result is "1.5 " + cacheTypeNames[1]. Values under 1024 are printed as whole
        // numbers with idx 0.
        if (size < 1024) {
            sb.append(String.valueOf(size));
        } else if (size < 1024 * 1024) {
            sb.append(String.format("%.1f", ((double) size) / 1024));
            idx = 1;
        } else if (size < 1024 * 1024 * 1024) {
            sb.append(String.format("%.2f", ((double) size) / (1024 * 1024)));
            idx = 2;
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            sb.append(String.format("%.3f", ((double) size) / (1024 * 1024 * 1024)));
            idx = 3;
        } else {
            sb.append(String.format("%.4f", ((double) size) / (1024L * 1024 * 1024 * 1024)));
            idx = 4;
        }

        sb.append(' ');
        // idx runs from 0 to 4, so cacheTypeNames must hold at least five labels.
        sb.append(HiManagerApplication.cacheTypeNames[idx]);

        return sb.toString();
    }

    
    /**
     * When isSize is false, size is read as milliseconds and passed to formatTimeShort.
     */
    public static String formatSize(boolean isSize, long size) {
        return isSize ? formatSize(size) : FormatUtils.formatTimeShort(size);
    }
    /**
     * 格式化显示文件的大小，按照 KB、MB、GB 及 TB计算, 以1024为单位
     */
    public static String formatSizeDecimal(long size) {
        if (size < 0) {
            return "-" + formatSizeDecimal(-size);
        }

        int idx = 0;
        StringBuilder sb = new StringBuilder();
        // Units switch at powers of 1000 but values are divided by powers of 1024, so 1000 bytes
        // gives 1000 / 1024 = 0.977, printed as "1.0" with idx 1. Every unit uses one decimal.
        if (size < 1000) {
            sb.append(String.valueOf(size));
        } else if (size < 1000 * 1000) {
            sb.append(String.format("%.1f", ((double) size) / 1024));
            idx = 1;
        } else if (size < 1000 * 1000 * 1000) {
            sb.append(String.format("%.1f", ((double) size) / (1024 * 1024)));
            idx = 2;
        } else if (size < 1000L * 1000 * 1000 * 1000) {
            sb.append(String.format("%.1f", ((double) size) / (1024 * 1024 * 1024)));
            idx = 3;
        } else {
            sb.append(String.format("%.1f", ((double) size) / (1024L * 1024 * 1024 * 1024)));
            idx = 4;
        }

        // No space goes before the label here, and appSortNames needs at least five entries.
        sb.append(HiManagerApplication.appSortNames[idx]);

        return sb.toString();
    }

    /**
     * When isSize is false, size is read as milliseconds and formatted by formatTimeCompact.
     */
    public static String formatSizeDecimal(boolean isSize, long size) {
        return isSize ? formatSizeDecimal(size) : FormatUtils.formatTimeCompact(size);
    }

    /**
     * 格式化显示时间，单位秒、分钟、小时、天
     * 
     * @param time 单位毫秒
     */
    public static String formatTimeLong(long time) {
        if (time < 0) {
            return "-" + formatTimeLong(-time);
        }

        int idx = 0;
        StringBuilder sb = new StringBuilder();
        // Milliseconds go to seconds, minutes, hours or days. For example, 90000 ms gives 90000 /
        // 60000 = 1.5, so the result is "1.5 " + cleanTypeNames[1]. All the products here fit in
        // an int, 24 * 60 * 60 * 1000 being 86,400,000.
        if (time < 60 * 1000) {
            sb.append(String.format("%.0f", ((double) time) / 1000));
        } else if (time < 60 * 60 * 1000) {
            sb.append(String.format("%.1f", ((double) time) / (60 * 1000)));
            idx = 1;
        } else if (time < 24 * 60 * 60 * 1000) {
            sb.append(String.format("%.2f", ((double) time) / (60 * 60 * 1000)));
            idx = 2;
        } else {
            sb.append(String.format("%.2f", ((double) time) / (24 * 60 * 60 * 1000)));
            idx = 3;
        }

        sb.append(' ');
        sb.append(HiManagerApplication.cleanTypeNames[idx]);

        return sb.toString();
    }

    /**
     * 格式化显示时间，单位秒、分钟、小时
     * 
     * @param time 单位毫秒
     */
    public static String formatTimeShort(long time) {
        if (time < 0) {
            return "-" + formatTimeShort(-time);
        }

        int idx = 0;
        StringBuilder sb = new StringBuilder();
        // Same as formatTimeLong but capped at hours, so two days print as "48.00 " +
        // cleanTypeNames[2].
        if (time < 60 * 1000) {
            sb.append(String.format("%.0f", ((double) time) / 1000));
        } else if (time < 60 * 60 * 1000) {
            sb.append(String.format("%.1f", ((double) time) / (60 * 1000)));
            idx = 1;
        } else {
            sb.append(String.format("%.2f", ((double) time) / (60 * 60 * 1000)));
            idx = 2;
        }

        sb.append(' ');
        sb.append(HiManagerApplication.cleanTypeNames[idx]);

        return sb.toString();
    }

    public static String formatTimeCompact(long time) {
        if (time < 0) {
            return "-" + formatTimeShort(-time);
        }

        int idx = 0;
        StringBuilder sb = new StringBuilder();
        if (time < 60 * 1000) {
            sb.append(String.format("%.0f", ((double) time) / 1000));
        } else if (time < 60 * 60 * 1000) {
            sb.append(String.format("%.1f", ((double) time) / (60 * 1000)));
            idx = 1;
        } else {
            // Above ten hours the decimals are dropped: 36,000,000 ms is exactly 10.0, which is
            // not > 10, so it prints "10.0", while 39,600,000 ms prints "11". The label follows
            // with no space.
            double value = ((double) time) / (60 * 60 * 1000);
            if (value > 10) {
                sb.append(String.format("%.0f", value));
            } else {
                sb.append(String.format("%.1f", value));
            }
            idx = 2;
        }

        sb.append(HiManagerApplication.cleanTypeNames[idx]);

        return sb.toString();
    }

    /**
     * The double quotient is rounded half-up to two places, so 1,000,000 ms = 0.2777... hours
     * returns 0.28.
     */
    public static double hoursOf(long time) {
        BigDecimal bd = new BigDecimal(((double) time) / (60 * 60 * 1000));
        Double value = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * Same rounding for bytes, so 1,572,864 returns 1.5 and 1,000,000 (0.9537 MB) returns 0.95.
     */
    public static double megabytesOf(long val) {
        BigDecimal bd = new BigDecimal((double) val / (1024 * 1024));
        Double value = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

}
