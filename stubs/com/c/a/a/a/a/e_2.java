// Stand-in for the lifecycle-plugin interface of the unidentified MVP/lifecycle library the app calls
// under the shortened package com.c.a.a.a (not served). Names are the ones its callers use:
// b(Bundle) onCreate, c() onStart, d() onResume, e() onPause, f() onStop, g() onDestroy,
// c(Bundle) onSaveInstanceState, a(int, int, Intent) onActivityResult (true = handled).
package com.c.a.a.a.a;

import android.content.Intent;
import android.os.Bundle;

public interface e_2 {
    void b(Bundle savedInstanceState);

    void c();

    void d();

    void e();

    void f();

    void g();

    void c(Bundle outState);

    boolean a(int requestCode, int resultCode, Intent data);
}
