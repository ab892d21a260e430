package api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Hands the answer, the error and the end of one tweet call on to the fragment's holder. The
 * holder is not subscribed itself, so the same holder serves every call.
 */
public final class TweetCallback implements Observer<Object> {

    public final DisposableObserver<Object> holder;

    public TweetCallback(DisposableObserver<Object> holder) {
        this.holder = holder;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {
        holder.onNext(obj);
    }

    @Override
    public final void onError(Throwable throwable) {
        holder.onError(throwable);
    }

    @Override
    public final void onComplete() {
        holder.onComplete();
    }
}
