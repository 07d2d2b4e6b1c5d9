/*
 * Stand-in for androidx.preference's Preference, named only by unreached leftover code
 * (AppServices.getSummary) with renamed members; the program uses that artifact nowhere else.
 */
package androidx.preference;

public class Preference {
    public android.content.Context t;
}
