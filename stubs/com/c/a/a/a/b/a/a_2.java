// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): a presenter of view type V is a
// lifecycle plugin that a binder attaches to and detaches from its view.
package com.c.a.a.a.b.a;

import com.c.a.a.a.a.e_2;

public interface a_2<V> extends e_2 {
    void attachView(V view);

    void detachView();
}
