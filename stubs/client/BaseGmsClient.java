/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package client;

public class BaseGmsClient {
    public BaseGmsClient(android.content.Context p0, android.os.Looper p1, int p2, Object p3, Object p4, Object p5) {
    }

    public android.os.IInterface createServiceInterface(android.os.IBinder p0) {
        return null;
    }

    public common.Feature[] getApiFeatures() {
        return null;
    }

    public android.os.Bundle getExtraArgs() {
        return null;
    }

    public int getMinApkVersion() {
        return 0;
    }

    public String getServiceDescriptor() {
        return null;
    }

    public String getStartServiceAction() {
        return null;
    }

    public boolean usesClientTelemetry() {
        return false;
    }
}
