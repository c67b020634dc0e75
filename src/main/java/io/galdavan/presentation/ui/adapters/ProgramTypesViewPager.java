/*
 * A ViewPager whose swiping can be turned off, and which reports horizontal swipes longer than 150
 * pixels to a Callback as next or previous page. Swipe detection runs in onInterceptTouchEvent
 * before the pagingEnabled check, so the callback still fires while paging is disabled.
 */
package io.galdavan.presentation.ui.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ProgramTypesViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private ProgramTypesViewPager.Callback callback;
    private float downX;
    private float upX;


    public interface Callback {
        void onNextPage();

        void onPreviousPage();
    }

    public ProgramTypesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging disabled the event is not consumed, so the pager does not move.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                // Example: down at 400 and up at 100 give a distance of 300, and since up is left
                // of down, onNextPage runs; a distance of exactly 150 triggers nothing.
                if (Math.abs(upX - downX) > 150) {
                    if (upX > downX) {
                        if (callback != null) {
                            callback.onPreviousPage();
                        }
                    } else {
                        if (callback != null) {
                            callback.onNextPage();
                        }
                    }
                }
                break;
        }
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setCallback(ProgramTypesViewPager.Callback callback) {
        this.callback = callback;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
