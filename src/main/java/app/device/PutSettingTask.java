/*
 * Holds one namespace, key and value so that a putSetting call on the SecureSettingsChannel can
 * run later as a Task; call passes them through unchanged and returns the host's result.
 */
package app.device;

/** Writes one setting and replies whether it reads back. */
public final class PutSettingTask implements functions.Task {

    public final SecureSettingsChannel host;
    public final String namespace;
    public final String key;
    public final String value;
    public final int kind;

    public PutSettingTask(SecureSettingsChannel host, String namespace, String key, String value, int kind) {
        this.host = host;
        this.namespace = namespace;
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return host.putSetting(namespace, key, value);
    }
}
