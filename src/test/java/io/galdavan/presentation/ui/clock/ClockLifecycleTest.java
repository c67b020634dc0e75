/*
 * Runs a clock presenter under a Robolectric activity lifecycle and checks that it emits no times
 * after create alone or after stop, and emits again after each start. The binder holding the
 * presenter and a DialogManager are handed to the host before create(). The main looper is then
 * idled for fixed durations to let ticks run. Finally, a dialog shown through the DialogManager
 * must be closed by destroy().
 */
package io.galdavan.presentation.ui.clock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import io.galdavan.presentation.ui.utils.DialogManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The host lifecycle reaches a bound presenter (the player's clock) and a DialogManager plugin. */
@RunWith(RobolectricTestRunner.class)
public class ClockLifecycleTest {

    @Test
    public void clockTicksAfterStartAndDialogClosesOnDestroy() {
        // controller.get() returns the host before any lifecycle step, so the binder and the
        // DialogManager are attached before create() runs.
        ActivityController<com.c.a.a.a.c.a_2> controller = Robolectric.buildActivity(com.c.a.a.a.c.a_2.class);
        com.c.a.a.a.c.a_2 host = controller.get();
        com.c.a.a.a.b.a.e_2 binder = new com.c.a.a.a.b.a.e_2();
        host.a(binder);
        // Built through its DI factory and module; each time it emits is appended to times.
        ClockPresenter clock = ClockModule_ProvideFactory.create(new ClockModule()).get();
        List<String> times = new ArrayList<>();
        binder.bind(clock, times::add);
        DialogManager dialogs = new DialogManager(host);
        host.a(dialogs);

        controller.create();
        // Two seconds after create alone must produce no time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(times.isEmpty());

        controller.start().resume();
        // 1100 ms, a little over one second, so at least one tick falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(times.isEmpty());
        // Example: "9:05 PM" matches, with one or two hour digits, a colon, two minute digits and
        // at least one more character; the failing value is shown as the message.
        assertTrue(times.get(0), times.get(0).matches("\\d{1,2}:\\d{2}.+"));

        // Stopped, the clock stands still; started again, it ticks again.
        controller.pause().stop();
        times.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(times.isEmpty());
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(times.isEmpty());

        // Shown while the host is resumed, then expected to close on destroy.
        Dialog dialog = dialogs.showMessageDialog("title", "message", null);
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
