/*
 * Stand-in for appcompat's AppCompatActivity, named only by unreached leftover code
 * (app.update.AdUtils); the program uses appcompat nowhere else, and its AAR's dependency ranges
 * clash with the project's lifecycle 2.6.2. An Activity, nothing more.
 */
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
