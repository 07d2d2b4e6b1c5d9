/*
 * Reads Android system properties by reflection and turns them into short string labels for boot
 * lock state, build id, hardware level and ROM type. getSystemProperty feeds every other method
 * and gives "" for a missing or unreadable property. getRomType builds on getBuildId and the same
 * lock-state properties. It also holds the lazily created, process-wide ShellRegistry.
 */
package app.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceInfo {

  public static final DeviceInfo INSTANCE = new DeviceInfo();

  /** Reads a system property through reflection; "" when it cannot be read. */
  @SuppressWarnings("PrivateApi")
  public static String getSystemProperty(
      final DeviceInfo self, final String key) {
    try {
      // SystemProperties.get is static, hence the null receiver; the "" default is returned for
      // unset keys and the result is trimmed.
      final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      final Method get = systemProperties.getMethod("get", String.class, String.class);
      return StringsKt.trim((String) get.invoke(null, key, "")).toString();
    } catch (final Exception ignored) {
      return "";
    }
  }

  public String getBootLockState() {
    final String host = getSystemProperty(this, "ro.build.host")
        .toLowerCase(Locale.US);
    // The "xiaomi.eu" build host decides the answer on its own, before any lock property is read.
    if (host.equals("xiaomi.eu")) {
      return "unlocked";
    }
    final String lockState = getSystemProperty(this, "ro.secureboot.lockstate");
    final String bootVerifiedState = getSystemProperty(this, "ro.boot.verifiedbootstate");
    // lockstate "unlocked" with verifiedbootstate "green" gives "spoofed"; any other lockstate
    // with "green" gives "locked"; every state other than "green" gives "unlocked".
    if (Intrinsics.areEqual(lockState, "unlocked") && Intrinsics.areEqual(bootVerifiedState, "green")) {
      return "spoofed";
    }
    if (!Intrinsics.areEqual(lockState, "unlocked") && Intrinsics.areEqual(bootVerifiedState, "green")) {
      return "locked";
    }
    return "unlocked";
  }

  public String getBuildId() {
    // Fifth '/'-separated segment of the build fingerprint
    final String fingerprint = getSystemProperty(this, "ro.build.fingerprint");
    final String s = String.valueOf('/');
    // Example: "a/b/c/d/e:user/keys" splits into six parts; part 4 is "e:user", cut at ':' to "e".
    // Fewer than five parts, as with an empty fingerprint, gives "".
    final List<String> fp = StringsKt.split(fingerprint, new String[]{s}, false, 0);
    return fp.size() > 4 ? StringsKt.substringBefore(fp.get(4), ':', fp.get(4)) : "";
  }

  public String getHardwareLevel() {
    final String hwLevel = getSystemProperty(this, "ro.boot.hwlevel");
    // An empty hwlevel short-circuits before the vendor name is read.
    if (hwLevel.length() == 0) {
      return "unavailable";
    }
    final String productVendorName = getSystemProperty(this, "ro.product.vendor.name");
    if (Intrinsics.areEqual(productVendorName, "camellia")) {
      return hwLevel + "|software";
    }
    // "camellia" is checked first, so it gets "|software" even when the level is "MP"; otherwise
    // exact "MP" is returned bare and any other level gets "|resistant".
    return hwLevel.equals("MP") ? "MP" : hwLevel + "|resistant";
  }

  /** Returns the shared ShellRegistry, creating it on first use. */
  public ShellRegistry getInstance(final Context context) {
    ShellRegistry registry = ShellRegistry.instance;
    if (registry == null) {
      synchronized (this) {
        // Re-checked under the lock on this object so that threads racing past the first check
        // create at most one registry between them.
        if ((registry = ShellRegistry.instance) == null) {
          final Context appContext = context.getApplicationContext();
          // The registry is built from the application context, not from the context passed in.
          registry = new ShellRegistry(Objects.requireNonNull(appContext));
          ShellRegistry.instance = registry;
        }
      }
    }
    return registry;
  }

  public String getRomType() {
    final String host = getSystemProperty(this, "ro.build.host")
        .toLowerCase(Locale.US);
    if (host.equals("xiaomi.eu")) {
      return "xiaomi_eu";
    }
    final String versionIncremental = getSystemProperty(this, "ro.build.version.incremental");
    final String buildId = getBuildId();
    // "original" needs an empty build id or incremental, or the two equal, and also a boot state
    // other than the unlocked-plus-green pair; everything else is "modified", with the build id
    // appended when there is one.
    if ((versionIncremental.length() == 0 || buildId.length() == 0 || buildId.equals(versionIncremental))
        && (!Intrinsics.areEqual(getSystemProperty(this, "ro.secureboot.lockstate"), "unlocked")
            || !Intrinsics.areEqual(getSystemProperty(this, "ro.boot.verifiedbootstate"), "green"))) {
      return "original";
    }
    return buildId.length() == 0 ? "modified" : "modified|" + buildId;
  }
}
