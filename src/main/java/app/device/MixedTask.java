package app.device;

/** Kind 0 reads a setting, kind 1 deletes one, and any other kind sets a system property. */
public final class MixedTask implements functions.Task {

    public final int kind;
    public final SecureSettingsChannel host;
    public final String first;
    public final String second;

    public MixedTask(int kind, SecureSettingsChannel host, String first, String second) {
        this.kind = kind;
        this.host = host;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                return host.readSetting(first, second);
            case 1:
                return host.deleteSetting(first, second);
            default:
                return host.putProperty(first, second);
        }
    }
}
