package io.galdavan.presentation.ui.clock;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ClockPresenterImpl extends com.c.a.a.a.b.a.a.a_2<ClockView> implements ClockPresenter {


    @Override
    public void c() {
        super.c();
        startClock();

    }

    @Override
    public void f() {
        super.f();
    }

    /**
     * Emits the current time each second, formatted in the default locale; "h:mm a" gives values
     * such as "3:07 PM".
     */
    private void startClock() {
        Observable<String> timeObservable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(o -> {
                    Date currentClock = new Date();
                    return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(currentClock);
                });


        // Errors reach handleError, which ignores them, so the clock stops without any visible
        // sign.
        timeObservable.subscribe(time -> W_().showTime(time), throwable -> handleError(throwable));
    }

    private void handleError(Throwable throwable) {

    }
}
