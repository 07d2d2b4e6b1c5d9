/* Stand-in: a renamed Play Billing internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.play_billing;

public class j0_2 {
}
