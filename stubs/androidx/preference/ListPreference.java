/* Stand-in for androidx.preference's ListPreference, with the renamed members its caller uses; see Preference. */
package androidx.preference;

public class ListPreference extends Preference {
    public CharSequence[] Q;
    public Object S;

    public int k(Object p0) {
        return 0;
    }
}
