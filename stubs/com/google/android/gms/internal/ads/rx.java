/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class rx {
    public rx(android.content.Context p0) {
    }

    public com.google.common.util.concurrent.ListenableFuture k() {
        return null;
    }
}
