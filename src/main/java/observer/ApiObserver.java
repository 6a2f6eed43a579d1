/*
 * Subscribers get data in onSuccess; failures become an ApiException and reach onFailure. When
 * given disposables, each subscription joins them so the owner can cancel it; the no-argument form
 * leaves it uncollected.
 */
package observer;

import com.android.base.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import request.RequestHolder;
import utils.ToastUtils;

/**
 * Observer of a server call: every failure arrives as an ApiException, by default as a toast.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    private final CompositeDisposable disposables;

    public ApiObserver() {
        this((CompositeDisposable) null);
    }

    public ApiObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public ApiObserver(RequestHolder holder) {
        this(holder.getDisposables());
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Non-server errors, such as a lost connection, become code -1 with the throwable's
        // message.
        onFailure(e instanceof ApiException ? (ApiException) e : new ApiException(-1, e.getMessage()));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    /**
     * Override to handle a failure another way; the default only shows a toast.
     */
    protected void onFailure(ApiException e) {
        ToastUtils.show(e.getDisplayMessage());
    }
}
