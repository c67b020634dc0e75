/*
 * Turns the current time into half-hour guide slots and pixel sizes for a programme timeline.
 * nextSlot fixes the reference point, slot indexes count 30-minute steps from it, and programme
 * widths are scaled at 250 dp per 30 minutes using the system display density. One
 * SimpleDateFormat in the device's default locale is shared by all instances.
 */
package io.galdavan.presentation.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.galdavan.database.model.Programme;

public class Formatter {

  private final Context context;

  private static final SimpleDateFormat timeFormat =
      new SimpleDateFormat("h:mm a", Locale.getDefault());

  private final long slotMillis = DateUtils.HOUR_IN_MILLIS / 2;

  public Formatter(final Context context) {
    this.context = context;
  }

  /** Shows the start time of the given slot in the view. */
  public void setFormattedText(final TextView textView, final int slotIndex) {
    if (textView != null && timeFormat != null) {
      // Slot index -2 at 14:10 lands on 15:00 minus an hour and is shown as 2:00 PM.
      Date date = new Date(nextSlot().getTime().getTime() + 1800000 * slotIndex);
      textView.setText(timeFormat.format(date));
    }
  }

  public String getTimeIndexText(final int slotIndex) {
    Date date = new Date(nextSlot().getTime().getTime() + 1800000 * slotIndex);
    return timeFormat.format(date);
  }

  public long getTimeIndexMillis(final int slotIndex) {
    Date date = new Date(nextSlot().getTime().getTime() + 1800000 * slotIndex);
    return date.getTime();
  }

  /**
   * The slot start one hour after the start of the current half hour (minute 30 still counts with
   * the first), on the minute; callers start the guide two slots before it. An hour of 24 rolls
   * into the next day because Calendar is lenient by default.
   */
  public Calendar nextSlot() {
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    if (calendar.get(Calendar.MINUTE) <= 30) {
      calendar.set(
              calendar.get(Calendar.YEAR),
              calendar.get(Calendar.MONTH),
              calendar.get(Calendar.DAY_OF_MONTH),
              hour + 1,
              0
      );
    } else {
      calendar.set(
              calendar.get(Calendar.YEAR),
              calendar.get(Calendar.MONTH),
              calendar.get(Calendar.DAY_OF_MONTH),
              hour + 1,
              30
      );
    }
    return calendar;
  }

  public int getTimelineOffset(final int timelineWidth) {
    // A zero width falls back to 330, giving 11 px per minute; at minute 40 the minute folds to 10
    // and the offset is 110. Integer division drops any remainder of the width over 30.
    int width = timelineWidth == 0 ? 330 : timelineWidth;
    int minutesPerSlot = 30;
    int widthPerMinute = width / minutesPerSlot;
    int currentMinute = currentMinute();
    if (currentMinute > 30) {
      currentMinute = currentMinute - 30;
    }
    return currentMinute * widthPerMinute;
  }

  private int currentMinute() {
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return calendar.get(Calendar.MINUTE);
  }

  public int getProgramWidth(final Programme eventBroadcast, final int slotIndex) {
    long startTime = eventBroadcast.getStart().getTime();
    long endTime = eventBroadcast.getEnd().getTime();
    Date currentDate = new Date(nextSlot().getTime().getTime() + 1800000 * slotIndex);
    int minutesPerSlot = 30;
    // A programme already running at the slot start is measured only from that start to its end,
    // so the part before the visible slot takes no width.
    if (startTime <= currentDate.getTime()) {
      return durationToPx(endTime - currentDate.getTime(), minutesPerSlot);
    } else {
      return durationToPx(endTime - startTime, minutesPerSlot);
    }
  }

  private int durationToPx(final long timeDuration, final int minutesPerSlot) {
    long minutesDuration = timeDuration / DateUtils.MINUTE_IN_MILLIS;
    // Sub-minute parts are dropped first; at density 2.0, 250 dp is 500 px, so a 45-minute
    // programme is 45 × 500 / 30 = 750 px.
    return (int) (minutesDuration * dpToPx(250) / minutesPerSlot);
  }

  private static int dpToPx(final int dp) {
    // Uses the system resources' density rather than the context's.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
