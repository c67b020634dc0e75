/*
 * Pushes the current time, formatted as hour, minutes and AM/PM marker, to the view once a second
 * while the host is started, and stops when the host stops.
 */
package io.galdavan.presentation.ui.clock;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ClockPresenterImpl extends com.c.a.a.a.b.a.a.a_2<ClockView> implements ClockPresenter {

    private Disposable clock;

    /**
     * c() is the host's onStart.
     */
    @Override
    public void c() {
        super.c();
        startClock();

    }

    /**
     * f() is the host's onStop: the clock stops with the host and starts again in c().
     */
    @Override
    public void f() {
        super.f();
        if (clock != null) {
            clock.dispose();
        }
    }

    private void startClock() {
        // interval waits one second before its first tick and delivers on the main thread, so
        // showTime runs on the UI thread. Each tick reformats the current time with the device
        // locale, for example 14:05 as "2:05 PM" in English.
        Observable<String> timeObservable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(o -> {
                    Date currentClock = new Date();
                    return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(currentClock);
                });


        // handleError does nothing, and an error ends the stream, so the shown time stays frozen
        // until the next c().
        clock = timeObservable.subscribe(time -> W_().showTime(time), throwable -> handleError(throwable));
    }

    private void handleError(Throwable throwable) {

    }
}
