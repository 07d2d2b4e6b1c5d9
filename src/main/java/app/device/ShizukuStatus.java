package app.device;

/**
 * Enumeration of possible Shizuku service statuses.
 */
public enum ShizukuStatus {
  /** Shizuku app is not installed on the device. */
  NOT_INSTALLED,
  /** Shizuku is installed but the service is not currently running. */
  NOT_RUNNING,
  /** Shizuku is running but permission has been denied. */
  PERMISSION_DENIED,
  /** Shizuku is running and permission has been granted. */
  AVAILABLE
}
