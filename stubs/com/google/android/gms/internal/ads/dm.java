/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class dm implements android.content.ServiceConnection {
    public android.content.Context t;
    public java.util.concurrent.atomic.AtomicBoolean u;
    public android.content.Context v;
    public ne0 w;
    public Object y;

    @Override
    public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
    }

    @Override
    public void onServiceDisconnected(android.content.ComponentName name) {
    }
}
