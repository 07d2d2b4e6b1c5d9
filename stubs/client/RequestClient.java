/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package client;

public class RequestClient {
    public RequestClient(identity.IdStore p0, com.google.firebase.messaging.FirebaseMessaging p1, connectivity.ConnectionChecker p2) {
    }
}
