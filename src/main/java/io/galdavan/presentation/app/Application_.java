/*
 * Stores itself in a static field, then runs BaseApplication's startup, so the field is set before
 * any of that initialisation.
 */
package io.galdavan.presentation.app;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public final class Application_ extends BaseApplication {

  private static BaseApplication instance;

  @Override
  public void onCreate() {
    instance = this;
    setUpDependencies();
    super.onCreate();
  }

  private void setUpDependencies() {
  }
}
