package files;

import readers.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for renamed Kotlin standard-library file helpers (File.copyTo with overwrite,
 * readText, writeText in UTF-8). IOException is thrown without being declared.
 */
public class FileReads {
    /** Copies src over dst, replacing what dst held. */
    public static void copyFile(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            IoUtils.copy(in, out);
        } catch (IOException e) {
            throw IoUtils.<RuntimeException>sneaky(e);
        }
    }

    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw IoUtils.<RuntimeException>sneaky(e);
        }
    }

    public static void writeText(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw IoUtils.<RuntimeException>sneaky(e);
        }
    }
}
