// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): lifecycle plugin whose callbacks do nothing.
package com.c.a.a.a.a;

import android.content.Intent;
import android.os.Bundle;

public class f implements e_2 {
    @Override
    public void b(Bundle savedInstanceState) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void g() {
    }

    @Override
    public void c(Bundle outState) {
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
