package io.galdavan.presentation.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the programme description in the channels screen layouts.
 */
public class FadeTextView extends TextView {

    public FadeTextView(Context context) {
        super(context);
    }

    /**
     * Used for layout inflation. No constructor takes a default style attribute.
     */
    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
