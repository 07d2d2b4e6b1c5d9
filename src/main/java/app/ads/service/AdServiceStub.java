/*
 * Base for AdService implementations; it constructs c6.d_2 with 0 and fixes DEFAULT_VALUE at 0.
 */
package app.ads.service;

public abstract class AdServiceStub extends c6.d_2 implements AdService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AdServiceStub() {
        super(0);
    }
}
