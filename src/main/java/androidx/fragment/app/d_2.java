package androidx.fragment.app;

/**
 * The app's merged background and reply lambdas, chosen by kind (not the AndroidX class of this
 * package). Each kind's fields are the constructor's arguments in order.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public d_2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                runActivitiesFailure();
                return;
            case 4:
                runLoadIcon();
                return;
            case 6:
                runPackageVersions();
                return;
            case 7:
                runParsePickedBugreport();
                return;
            case 8:
            case 9:
                runTask();
                return;
            default:
                throw new UnexpectedBranchException();
        }
    }

    /** Kind 3 (ActivityExplorerHandler): result, packageName, exception. */
    private void runActivitiesFailure() {
        // TODO(issue 10)
    }

    /** Kind 4 (AppIconHandler): handler, packageName, result. */
    private void runLoadIcon() {
        // TODO(issue 10)
    }

    /** Kind 6 (MainActivity.getPackageVersions): activity, package names, result. */
    private void runPackageVersions() {
        com.obrato.MainActivity.loadPackageVersions((com.obrato.MainActivity) first, (java.util.List) second,
                (io.flutter.plugin.common.MethodChannel.Result) third);
    }

    /** Kind 7 (MainActivity.onActivityResult): activity, result, picked uri. */
    private void runParsePickedBugreport() {
        // TODO(issue 6)
    }

    /** Kinds 8 (DiagnosticsHandler) and 9 (SecureSettingsChannel): task, owner, result. */
    private void runTask() {
        // TODO(issue 9)
    }
}
