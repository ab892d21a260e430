/*
 * Passes each RxJava onNext value straight to onResult; subclasses implement onResult and still
 * supply Observer's onError and onComplete.
 */
package observer;

import io.reactivex.observers.DisposableObserver;

/** An RxJava observer of a story request that receives each answer through onResult. */
public abstract class ApiObserver extends DisposableObserver<Object> {

    public abstract void onResult(Object result);

    @Override
    public void onNext(Object result) {
        onResult(result);
    }
}
