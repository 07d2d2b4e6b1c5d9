/*
 * Stand-in for Firebase's FirebaseMessaging, a type named only by unreached leftover
 * code (d0_2); the program uses firebase-messaging nowhere else. No behaviour.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
}
