/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package versioning;

public class Version {
    public long major;
    public long minor;
    public long patch;
}
