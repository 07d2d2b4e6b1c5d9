/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package components;

public class ComponentSpec {
    public Object dependencies;
    public Object instantiation;
    public String name;
    public Object providedInterfaces;
    public Object publishedEvents;
    public Object type;

    public ComponentSpec(String p0, Object p1, Object p2, Object p3, Object p4, com.google.firebase.messaging.e_2 p5, Object p6) {
    }
}
