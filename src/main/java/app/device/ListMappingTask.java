/*
 * Kotlin Function0 that applies one DiagnosticsHandler operation to each package name in a list
 * and returns the results as a new ArrayList in the same order. Kind 0 runs diagnose, and any
 * other kind runs fixPackage. The list is raw, so every element must be a String or the loop
 * throws ClassCastException.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/* Diagnoses or fixes every package in a list, chosen by kind. */
public final class ListMappingTask implements Function0 {

    public final int kind;

    public final List packages;

    public final DiagnosticsHandler helper;

    public ListMappingTask(List packages, DiagnosticsHandler helper, int kind) {
        this.kind = kind;
        this.packages = packages;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Iterable packages;
                    // collectionSizeOrDefault takes the list's size as the initial capacity and
                    // falls back to 10 only for a non-Collection. An empty list yields an empty
                    // result.
                    ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages = this.packages, 10));
                    for (String packageName : (Iterable<String>) packages) {
                        results.add(this.helper.diagnose(packageName));
                    }
                    return results;
                }
            default:
                {
                    Iterable packages;
                    ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages = this.packages, 10));
                    for (String packageName : (Iterable<String>) packages) {
                        results.add(this.helper.fixPackage(packageName));
                    }
                    return results;
                }
        }
    }
}
