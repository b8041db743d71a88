package cn.dordefen.base;

import cn.dordefen.baselib.base.BaseData;
import cn.dordefen.baselib.base.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one RetrofitManager reply. A reply with code 0 hands its data to onHandleSuccess; any
 * other code, like a failed request, goes to onError, whose default only logs. Subclasses that
 * want the whole BaseData override onNext.
 */
public abstract class BaseObserver<T> implements Observer<Object> {

    public abstract void onHandleSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object o) {
        BaseData<T> baseData = (BaseData<T>) o;
        if (baseData.getCode() == 0) {
            onHandleSuccess(baseData.getData());
        } else {
            onError(new Exception("code " + baseData.getCode() + ": " + baseData.getErr_msg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("request failed: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
