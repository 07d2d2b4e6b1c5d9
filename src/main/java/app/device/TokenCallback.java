/*
 * Replies once on a channel result with a map of a token string and a mode label. Kind 0 reads the
 * token from an h6.s_2 and labels it standard, and any other kind reads it from an h6.i_2 and
 * labels it classic.
 */
package app.device;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class TokenCallback implements v8.l_2 {
    /**
     * 0 selects the standard branch and any other value the classic one.
     */
    public final int kind;
    public final MethodChannel.Result result;

    public TokenCallback(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final Object c(Object p) {
        switch (kind) {
            case 0: {
                String token = ((h6.s_2) p).a;
                result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("token", token),
                        new Pair("mode", "standard")}));
                break;
            }
            default: {
                String token = ((h6.i_2) p).a;
                result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("token", token),
                        new Pair("mode", "classic")}));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
