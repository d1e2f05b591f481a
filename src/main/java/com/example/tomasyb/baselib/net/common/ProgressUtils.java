package com.example.tomasyb.baselib.net.common;

import android.app.Activity;
import android.app.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * One shared progress dialog. Showing a new one replaces the old; dismissing when none shows, or
 * after its activity has gone, does nothing.
 */
public class ProgressUtils {

    private static ProgressDialog dialog;

    public static void showProgress(Activity activity) {
        show(activity, false);
    }

    public static void dismissProgress() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // the dialog's window went away with its activity
            }
            dialog = null;
        }
    }

    /**
     * Shows the dialog on the main thread when the stream is subscribed and dismisses it there when
     * the stream terminates or is disposed. It adds no subscribeOn, so the request stays on the
     * thread the caller chooses.
     */
    public static <T> ObservableTransformer<T, T> applyProgressBar(final Activity activity, final boolean cancelable) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                    @Override
                                    public void run() {
                                        show(activity, cancelable);
                                    }
                                });
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                    }
                                });
                            }
                        });
            }
        };
    }

    private static void show(Activity activity, boolean cancelable) {
        dismissProgress();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
