/* Stand-in: the warm-up call to the standard service (renamed); result gets the session id. */
package app.device2;

import app.ads.service.TaskRunnable;

import integrity.StandardTokenService;

import tasks.TaskSource;

public final class WarmUpTask extends TaskRunnable {
    private final StandardTokenService service;
    private final long cloudProjectNumber;
    private final TaskSource result;

    public WarmUpTask(StandardTokenService service, TaskSource completer, long cloudProjectNumber, TaskSource result) {
        super(completer);
        this.service = service;
        this.cloudProjectNumber = cloudProjectNumber;
        this.result = result;
    }

    @Override
    public void execute() {
        result.b(service.warmUp(cloudProjectNumber));
    }
}
