package e2;

/**
 * Stand-in for a renamed type used only as a declared type: a result value an intent handler can
 * supply without launching anything (ActivityResultContract.SynchronousResult-like).
 */
public final class ServiceLocator {
}
