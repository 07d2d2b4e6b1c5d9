/*
 * Stand-in for Play services' Status, named only by unreached leftover code
 * (AdUtils.completeWithStatus) with renamed fields; the program uses play-services-basement
 * nowhere else. No behaviour.
 */
package com.google.android.gms.common.api;

public class Status {
    public int t;
    public Object v;
}
