/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package constraintcheck;

public class ConstraintSubscription {
    public channels.Sender channel;
    public ConstraintController controller;
}
