/* Stand-in: the standard token call (renamed); result gets the token. */
package app.device2;

import app.ads.service.TaskRunnable;

import integrity.StandardTokenService;

import tasks.TaskSource;

public final class ExpressTokenTask extends TaskRunnable {
    private final StandardTokenService service;
    private final ExpressRequest request;
    private final long cloudProjectNumber;
    private final long sessionId;
    private final TaskSource result;

    public ExpressTokenTask(StandardTokenService service, TaskSource completer, ExpressRequest request, long cloudProjectNumber, long sessionId, TaskSource result) {
        super(completer);
        this.service = service;
        this.request = request;
        this.cloudProjectNumber = cloudProjectNumber;
        this.sessionId = sessionId;
        this.result = result;
    }

    @Override
    public void execute() {
        result.b(new h6.s_2(service.token(cloudProjectNumber, sessionId, request.requestHash)));
    }
}
