/* Stand-in for androidx.preference's EditTextPreference; see Preference. */
package androidx.preference;

public class EditTextPreference extends Preference {
    public String getText() {
        return null;
    }
}
