/*
 * Acts as a LifecycleOwner for a host that reports its lifecycle through the one-letter callbacks.
 * b(Bundle), c(), d(), e(), f() and g() push create, start, resume, pause, stop and destroy events
 * into its own LifecycleRegistry. An RxLifecycle provider built on that registry lets streams be
 * bound to those events.
 */
package io.galdavan.presentation.ui.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.os.Bundle;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import timber.log.Timber;

public class LifecycleDelegate implements LifecycleOwner, com.c.a.a.a.a.e_2 {

    private final LifecycleRegistry lifecycleRegistry;

    private final LifecycleProvider<Lifecycle.Event> lifecycleProvider;

    public LifecycleDelegate()
    {
        this.lifecycleRegistry = new LifecycleRegistry(this);
        // This must come after the registry is assigned, because the provider observes the
        // lifecycle that getLifecycle() returns.
        lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void c() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void d() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void e() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void f() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void g() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void c(Bundle outState) {
        // onSaveInstanceState: there is no state to save.
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        // Activity results are only logged; returning false reports them as not consumed.
        Timber.d("onActivityResult");
        return false;
    }

    public LifecycleProvider<Lifecycle.Event> getLifecycleProvider() {
        return lifecycleProvider;
    }
}
