// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): the presenter binder that a host adds as a
// lifecycle plugin. bind attaches the view at once; every lifecycle call then goes to each bound
// presenter, and g() (onDestroy) detaches the views afterwards.
package com.c.a.a.a.b.a;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class e_2 implements c_2, com.c.a.a.a.a.e_2 {
    private final List<a_2<?>> presenters = new ArrayList<>();

    @Override
    public <V> void bind(a_2<V> presenter, V view) {
        presenter.attachView(view);
        presenters.add(presenter);
    }

    private List<a_2<?>> presenters() {
        return new ArrayList<>(presenters);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        for (a_2<?> p : presenters()) p.b(savedInstanceState);
    }

    @Override
    public void c() {
        for (a_2<?> p : presenters()) p.c();
    }

    @Override
    public void d() {
        for (a_2<?> p : presenters()) p.d();
    }

    @Override
    public void e() {
        for (a_2<?> p : presenters()) p.e();
    }

    @Override
    public void f() {
        for (a_2<?> p : presenters()) p.f();
    }

    @Override
    public void g() {
        for (a_2<?> p : presenters()) p.g();
        for (a_2<?> p : presenters()) p.detachView();
        presenters.clear();
    }

    @Override
    public void c(Bundle outState) {
        for (a_2<?> p : presenters()) p.c(outState);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        for (a_2<?> p : presenters()) if (p.a(requestCode, resultCode, data)) return true;
        return false;
    }
}
