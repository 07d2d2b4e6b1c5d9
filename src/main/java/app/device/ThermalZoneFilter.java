/*
 * Accepts only files whose names start with "thermal_zone", matched case-sensitively, and can be
 * passed to File.listFiles.
 */
package app.device;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class ThermalZoneFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        name.getClass();
        return StringsKt.startsWith(name, "thermal_zone", false);
    }
}
