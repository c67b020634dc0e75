package org.a.a.builder;

import android.content.Context;
import android.content.Intent;

public abstract class IntentBuilder<I extends IntentBuilder<I>>
    extends org.androidannotations.api.builder.Builder {
  protected final Context context;
  protected final Intent intent;

  public IntentBuilder(final Context context, final Class<?> targetComponent) {
    this(context, new Intent(context, targetComponent));
  }

  public IntentBuilder(final Context context, final Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  public Intent getIntent() {
    return intent;
  }

  public I setFlags(final int flags) {
    // Replaces all flags instead of adding to them.
    intent.setFlags(flags);
    return (I) this;
  }

  public I putBoolean(final String key, final boolean value) {
    // A later put with the same key overwrites the earlier value.
    intent.putExtra(key, value);
    return (I) this;
  }

  public I putLong(final String key, final long value) {
    intent.putExtra(key, value);
    return (I) this;
  }

  public I putString(final String key, final String value) {
    intent.putExtra(key, value);
    return (I) this;
  }
}
