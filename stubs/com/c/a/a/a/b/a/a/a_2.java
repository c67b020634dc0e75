// Stand-in (unidentified MVP/lifecycle library, com.c.a.a.a): the presenter base ClockPresenterImpl
// extends; it is the base presenter d_2 under this name.
package com.c.a.a.a.b.a.a;

import com.c.a.a.a.b.a.d_2;

public class a_2<V> extends d_2<V> {
}
