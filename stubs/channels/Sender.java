/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package channels;

public class Sender {
    public void offer(common.UnitValue p0) {
    }

    public void offer(constraintstate.ConstraintState p0) {
    }
}
