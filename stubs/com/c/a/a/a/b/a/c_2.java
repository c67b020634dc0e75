// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): binds a presenter to its view.
package com.c.a.a.a.b.a;

public interface c_2 {
    <V> void bind(a_2<V> presenter, V view);
}
