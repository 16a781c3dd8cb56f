package app.viewmodel;

import io.reactivex.observers.DisposableSingleObserver;

// Subscribes to a request whose result and error are both ignored.
public final class NoOpObserver extends DisposableSingleObserver {
    @Override
    public void onSuccess(Object t) {
    }

    /**
     * Errors vanish here, and callers get no signal that the request failed.
     */
    @Override
    public void onError(Throwable e) {
    }
}
