/*
 * Adapter observer that lets many tweet calls report to one DisposableObserver by subscribing
 * itself instead. It forwards every event unconditionally, unlike a guard that checks disposal
 * first.
 */
package api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Hands the answer, the error and the end of one tweet call on to the fragment's observer. The
 * observer is not subscribed itself, so the same observer serves every call.
 */
public final class TweetCallback implements Observer<Object> {

    public final DisposableObserver<Object> observer;

    public TweetCallback(DisposableObserver<Object> observer) {
        this.observer = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object value) {
        observer.onNext(value);
    }

    @Override
    public final void onError(Throwable throwable) {
        observer.onError(throwable);
    }

    @Override
    public final void onComplete() {
        observer.onComplete();
    }
}
