/*
 * Base for AdSignalService implementations; it passes 0 to its superclass and fixes DEFAULT_VALUE
 * at 0.
 */
package app.ads.service;

public abstract class AdSignalServiceStub extends c6.d_2 implements AdSignalService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AdSignalServiceStub() {
        super(0);
    }
}
