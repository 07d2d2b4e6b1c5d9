package l1;

import logging.LogUtils;

/** Stand-in for renamed outlined Kotlin helpers: aliases of logging.LogUtils. */
public final class a_2 {
    public static String o(String a, String b) {
        return LogUtils.concat(a, b);
    }

    public static void v(String prefix, String message, String tag) {
        LogUtils.log(prefix, message, tag);
    }
}
