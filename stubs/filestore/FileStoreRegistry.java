/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package filestore;

public class FileStoreRegistry {
    public static java.util.Set activeFiles;
    public static Object lock;
}
