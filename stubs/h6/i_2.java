/* Stand-in: the classic integrity token response (renamed); a is the token. */
package h6;

public class i_2 {
    public final String a;

    public i_2(String token) {
        this.a = token;
    }
}
