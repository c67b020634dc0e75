package io.galdavan.presentation.app;

import android.annotation.SuppressLint;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.a.a.a.c_2;
import io.realm.u;
import io.realm.x;
import io.galdavan.app.R;
import io.galdavan.database.RealmInitializer;
import io.galdavan.presentation.ui.common.Ads;

@SuppressLint("Registered")
public class BaseApplication extends android.support.f.b_2 {

  @Override
  public void onCreate() {
    super.onCreate();
    plantLogTree();

    // Initialize Realm configuration
    RealmInitializer.init(this);

    // Initialize AdMob
    Ads.initialize(this, getString(R.string.config_admob_app_id));

    // Crash reporting is set up after Realm and ads have been initialized.
    c_2.a(this, new Crashlytics());

    setUpDependencies();


  // Realm configuration
    x realmConfig = new x.a_2().b();
    u.d(realmConfig);
    u.c(realmConfig);

  }

  private void setUpDependencies() {
  }

    /**
     * The second call sets up multidex support and must run right after the base context is
     * attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        android.support.f.a_2.a(this);
    }

    protected void plantLogTree() {
        e.a.a_2.a(new ErrorLogTree());
    }
}
