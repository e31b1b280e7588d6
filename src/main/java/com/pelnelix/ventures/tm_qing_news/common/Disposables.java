/*
 * Wraps one CompositeDisposable so a screen can collect its Rx subscriptions in one place and
 * dispose them together when it goes away.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The subscriptions of one screen; clear() disposes them all (the holder stays usable).
 */
public class Disposables {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
