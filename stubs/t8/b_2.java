package t8;

import files.FileReads;

import java.io.File;

/** Stand-in for renamed Kotlin standard-library file helpers: aliases of files.FileReads. */
public final class b_2 {
    public static void L(File src, File dst) {
        FileReads.copyFile(src, dst);
    }

    public static String N(File file) {
        return FileReads.readText(file);
    }

    public static void O(File file, String text) {
        FileReads.writeText(file, text);
    }
}
