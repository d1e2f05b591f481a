package com.example.tomasyb.baselib.net.common;

import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ToastUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one request. onSuccess gets every response whatever its code; a transport or parse
 * failure calls onFail with a message and then onFinish; completion calls onFinish.
 * <p>
 * The type argument of Observer is the raw BaseResponse so that subscribers declared as
 * DefaultObserver&lt;X&gt;, as raw DefaultObserver and as DefaultObserver&lt;BaseResponse&gt; all fit
 * the same Observable types.
 */
public abstract class DefaultObserver<T> implements Observer<BaseResponse> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(BaseResponse response) {
        onSuccess((BaseResponse<T>) response);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e.toString());
        onFail(e instanceof IOException ? "网络连接失败，请稍后重试" : "请求失败，请稍后重试");
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(BaseResponse<T> response);

    public void onFail(String message) {
        ToastUtils.showShortCenter(message);
    }

    public void onFinish() {
    }
}
