/*
 * Builds an RSA PKCS1.5 object only after a chain of checks passes: the platform check, the hash
 * type, then the key's modulus size and public exponent. Only then are the key, the name that
 * ml1.b gives for the hash, the prefix and suffix bytes, the parameters and the provider stored.
 * Anything thrown along the way, including a checked GeneralSecurityException, leaves the
 * constructor unchanged through sneakyThrow.
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.interfaces.RSAPrivateCrtKey;

import util.Failures;

public final class ll1 implements za1 {
    public static final byte[] g = new byte[0];
    public static final byte[] h = {0};
    public static final byte[] i = {1, 2, 3};
    public final RSAPrivateCrtKey a;
    public final String b;
    public final byte[] c;
    public final byte[] d;
    public final ab1 e;
    public final Provider f;

    public ll1(RSAPrivateCrtKey privateKey, pk1 hashType, byte[] prefix,
               byte[] suffix, ab1 parameters, Provider provider) {
        try {
            // The throw null makes sure construction stops even if Failures.fail returns.
            if (!b31.n(2)) {
                Failures.fail(
                        "Can not use RSA PKCS1.5 in FIPS-mode, as BoringCrypto module is not available.");
                throw null;
            }
            // Only pk1.b, pk1.c and pk1.d are accepted; any other value, null included, is
            // rejected with its value in the message.
            if (hashType != pk1.b && hashType != pk1.c && hashType != pk1.d) {
                throw new GeneralSecurityException("Unsupported hash: " + hashType);
            }
            // Both key checks run before any field is assigned.
            cz.J(privateKey.getModulus().bitLength());
            cz.V(privateKey.getPublicExponent());
            this.a = privateKey;
            this.b = ml1.b(hashType);
            this.c = prefix;
            this.d = suffix;
            this.e = parameters;
            this.f = provider;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the constructor without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped, and
        // the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
