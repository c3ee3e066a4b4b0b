/*
 * Callback base whose hooks all do nothing by default, so a subclass overrides only the request
 * stages it handles.
 */
package com.dorrora.uhouse.api;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

public abstract class BaseCallBackListener<T> {
    public void onBefore(Disposable d) {
    }

    public void onSuccess(T t) {
    }

    public void errorByResult(String s) {
    }

    public void onError(@NonNull Throwable e) {
    }

    public void onComplete() {
    }
}
