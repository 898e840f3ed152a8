/*
 * Base observer for DownloadManager's stream. It keeps the subscription so subclasses can dispose
 * it and logs errors, leaving progress and completion to subclasses.
 */
package com.iflytek.zhiying.utils.breakpoint;

import com.iflytek.zhiying.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载观察者，onNext回调进度，onComplete下载完成(均在主线程)
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    /**
     * When subscribed through DownloadManager, disposing this cancels the HTTP call.
     */
    protected Disposable d;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public abstract void onNext(DownloadInfo downloadInfo);

    @Override
    public void onError(Throwable e) {
        // Errors, including a cancelled download, are only logged unless a subclass overrides
        // this.
        LogUtils.e("DownLoadObserver", "onError", String.valueOf(e));
    }

    @Override
    public abstract void onComplete();
}
