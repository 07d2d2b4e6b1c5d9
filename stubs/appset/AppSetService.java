/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package appset;

public class AppSetService {
    public android.os.IBinder remote;
}
