/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package apicall;

public class TaskBuilder {
    public common.Feature[] features;
    public boolean flag;
    public Object holder;

    public Object build() {
        return null;
    }

    public static TaskBuilder create() {
        return null;
    }
}
