/*
 * A Runnable that holds one of three targets plus a long time value. The constructor that builds
 * it records a tag in t, and run casts v back to that type and passes the time to it.
 */
package com.google.android.gms.internal.ads;

import java.util.Objects;

import timing.PendingTimer;
import timing.TimeTracker;
import timing.TimingHost;

public final class o00 implements Runnable {
    /**
     * Holds 0 for f10, 1 for TimeTracker and 2 for PendingTimer; run treats any value other than 0
     * and 1 as a PendingTimer.
     */
    public final int t;
    public final Object v;
    public final long u;

    public o00(PendingTimer action, long time) {
        this.t = 2;
        this.u = time;
        Objects.requireNonNull(action);
        this.v = action;
    }

    public o00(TimeTracker action, long time) {
        this.t = 1;
        this.u = time;
        Objects.requireNonNull(action);
        this.v = action;
    }

    public o00(f10 action, long time) {
        this.t = 0;
        this.v = action;
        this.u = time;
    }

    @Override
    public final void run() {
        switch (this.t) {
            case 0:
                f10 session = (f10)this.v;
                long tick = this.u;
                // Calls Q0 on the session's t field with the time and true.
                session.t.Q0(tick, true);
                break;
            case 1:
                TimeTracker action = (TimeTracker)this.v;
                long moment = this.u;
                action.begin(moment);
                break;
            default:
                PendingTimer controller = (PendingTimer)this.v;
                long timePoint = this.u;
                // Ends the host's tracker at the stored time after checkInitialized, then clears
                // the controller's pending field.
                TimeTracker timer = ((TimingHost)controller.host).timeTracker;
                TimingHost.checkInitialized(timer);
                timer.end(timePoint);
                controller.pending = null;
                break;
        }
    }
}
