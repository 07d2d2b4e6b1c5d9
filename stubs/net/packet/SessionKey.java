package net.packet;

import dadb.AdbKeyPair;

import java.io.File;

/**
 * Adapter (not a stand-in): the app's ADB key, an RSA key pair kept as adbkey / adbkey.pub in the
 * given folder and made on first use. The key work is handed on to dadb (dev.mobile:dadb).
 */
public final class SessionKey {
    public final AdbKeyPair keyPair;

    public SessionKey(File dir) {
        File privateKey = new File(dir, "adbkey");
        File publicKey = new File(dir, "adbkey.pub");
        if (!privateKey.exists() || !publicKey.exists()) {
            dir.mkdirs();
            AdbKeyPair.generate(privateKey, publicKey);
        }
        keyPair = AdbKeyPair.read(privateKey, publicKey);
    }
}
