/*
 * Presenter base that attaches a LifecycleDelegate at construction and keeps its lifecycle
 * provider. Subclasses use bindToLifecycle to tie Rx streams to it.
 */
package io.galdavan.presentation.ui.screens;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.galdavan.presentation.ui.utils.LifecycleDelegate;

public abstract class BasePresenter<TPresenterView> extends com.c.a.a.a.b.a.d_2<TPresenterView> {

    private final LifecycleProvider<Lifecycle.Event> lifecycleProvider;

    protected BasePresenter() {
        LifecycleDelegate lifecycle = new LifecycleDelegate();
        a(lifecycle);
        lifecycleProvider = lifecycle.getLifecycleProvider();
    }

    /**
     * Compose the returned RxLifecycle transformer into a stream so that it completes at the
     * matching lifecycle event.
     */
    protected <T> LifecycleTransformer<T> bindToLifecycle() {
        return lifecycleProvider.bindToLifecycle();
    }

    public TPresenterView getView() {
        return W_();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}
