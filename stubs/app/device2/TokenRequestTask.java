/* Stand-in: the classic token call (renamed); result gets the token response. */
package app.device2;

import app.ads.service.TaskRunnable;

import integrity.ClassicTokenService;

import tasks.TaskSource;

public final class TokenRequestTask extends TaskRunnable {
    private final ClassicTokenService service;
    private final byte[] nonce;
    private final TaskSource result;

    public TokenRequestTask(ClassicTokenService service, TaskSource completer, byte[] nonce, TaskSource result, NonceRequest request) {
        super(completer);
        this.service = service;
        this.nonce = nonce;
        this.result = result;
    }

    @Override
    public void execute() {
        result.b(new h6.i_2(service.token(nonce)));
    }
}
