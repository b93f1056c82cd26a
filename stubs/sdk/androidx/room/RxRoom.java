// Plain stand-in for androidx.room:room-rxjava2 (not served by the registries here): the members that Room's
// generated DAO code calls for RxJava 2 return types.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    /** Data dispatched by the Flowable/Observable helpers of the real library; kept for generated code. */
    public static final Object NOTHING = new Object();

    public RxRoom() {
    }

    /** A Single that runs the query when subscribed, failing with EmptyResultSetException where it has no row. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
