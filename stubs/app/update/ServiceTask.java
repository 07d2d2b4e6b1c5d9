/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.update;

public class ServiceTask implements Runnable {
    public ServiceTask(SettingsKeys p0, app.tasks.TaskCompletionSource p1, String p2, app.tasks.TaskCompletionSource p3) {
    }

    public ServiceTask(app.core.ServiceConnector p0, app.tasks.TaskCompletionSource p1, app.tasks.TaskCompletionSource p2, ServiceTask p3, int p4) {
    }

    @Override
    public void run() {
    }
}
