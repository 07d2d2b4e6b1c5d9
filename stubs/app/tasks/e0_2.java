/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.tasks;

public class e0_2 {
    public static Object NOT_RUN;
    public static Object STARTED;
}
