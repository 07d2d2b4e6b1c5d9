/*
 * Collects values in one of two ways chosen by kind. Kind 0 passes each value straight to a
 * ValueConsumer. Any other kind ignores the value. Unless the StoreImpl's cache is already in a
 * FinalState, it runs StoreImpl.readAndUpdate and passes the suspension marker back so the calling
 * coroutine can suspend.
 */
package h2;

import j9.ValueCollector;

import kotlin.Unit;
import m0.ValueConsumer;

import m8.SuspendContinuation;

import n8.CoroutineMarkers;

import v0.FinalState;
import v0.StoreImpl;

public final class FlowEmitter implements ValueCollector {

    public final int kind;

    public final Object obj0;

    public FlowEmitter(int kind, Object arg1) {
        this.kind = kind;
        obj0 = arg1;
    }

    @Override
    public Object emit(Object value, SuspendContinuation cont) {
        switch (kind) {
            case 0: {
                ValueConsumer consumer = (ValueConsumer) obj0;
                Object v = value;
                consumer.accept(v);
                return Unit.INSTANCE;
            }
            default: {
                StoreImpl vm = (StoreImpl) obj0;
                // Once the cache is in a FinalState, later emissions return at once without
                // reading or updating.
                if (vm.cache.currentState() instanceof FinalState) {
                    return Unit.INSTANCE;
                }
                final Object result = StoreImpl.readAndUpdate(vm, true, cont);
                // A suspended update must return COROUTINE_SUSPENDED to the caller. Any finished
                // result is dropped and Unit is returned instead.
                if (result == CoroutineMarkers.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
