/* Stand-in: the standard integrity token (renamed); a is the token. */
package h6;

public class s_2 {
    public final String a;

    public s_2(String token) {
        this.a = token;
    }
}
