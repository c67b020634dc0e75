package org.a.a.builder;

import android.content.Context;

/**
 * Holds only the context and exposes no accessor.
 */
public final class BuilderResult {
  private Context context;

  public BuilderResult(Context context) {
    this.context = context;
  }
}
