/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package constraintstate;

public class ConstraintsClear implements ConstraintState {
    public static ConstraintState INSTANCE;
}
