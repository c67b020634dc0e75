// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): an AppCompatActivity that forwards its
// lifecycle to the plugins added with a(plugin); onCreate reaches them after super.onCreate, and
// onActivityResult stops at the first plugin that handles it.
package com.c.a.a.a.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.c.a.a.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends AppCompatActivity {
    private final List<e_2> plugins = new ArrayList<>();

    public void a(e_2 plugin) {
        plugins.add(plugin);
    }

    private List<e_2> plugins() {
        return new ArrayList<>(plugins);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (e_2 p : plugins()) p.b(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (e_2 p : plugins()) p.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (e_2 p : plugins()) p.d();
    }

    @Override
    protected void onPause() {
        for (e_2 p : plugins()) p.e();
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (e_2 p : plugins()) p.f();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (e_2 p : plugins()) p.g();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (e_2 p : plugins()) p.c(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (e_2 p : plugins()) if (p.a(requestCode, resultCode, data)) return;
    }
}
