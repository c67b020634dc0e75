// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): base presenter. W_() is the attached view
// (null when none); a(plugin) adds a lifecycle plugin that receives every lifecycle call the
// presenter gets.
package com.c.a.a.a.b.a;

import android.content.Intent;
import android.os.Bundle;

import com.c.a.a.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

public class d_2<V> implements a_2<V> {
    private final List<e_2> plugins = new ArrayList<>();
    private V view;

    public V W_() {
        return view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void a(e_2 plugin) {
        plugins.add(plugin);
    }

    private List<e_2> plugins() {
        return new ArrayList<>(plugins);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        for (e_2 p : plugins()) p.b(savedInstanceState);
    }

    @Override
    public void c() {
        for (e_2 p : plugins()) p.c();
    }

    @Override
    public void d() {
        for (e_2 p : plugins()) p.d();
    }

    @Override
    public void e() {
        for (e_2 p : plugins()) p.e();
    }

    @Override
    public void f() {
        for (e_2 p : plugins()) p.f();
    }

    @Override
    public void g() {
        for (e_2 p : plugins()) p.g();
    }

    @Override
    public void c(Bundle outState) {
        for (e_2 p : plugins()) p.c(outState);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        for (e_2 p : plugins()) if (p.a(requestCode, resultCode, data)) return true;
        return false;
    }
}
