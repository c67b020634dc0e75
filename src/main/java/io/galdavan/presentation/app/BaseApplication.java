/*
 * Application base that performs process-wide startup in a fixed order: Timber logging, Realm
 * initialisation, AdMob with the app id from resources, Crashlytics through Fabric, then a default
 * Realm configuration that is compacted and installed as the default. MultiDex is installed when
 * the base context attaches, which happens before onCreate.
 */
package io.galdavan.presentation.app;

import android.annotation.SuppressLint;
import android.content.Context;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.galdavan.app.R;
import io.galdavan.database.RealmInitializer;
import io.galdavan.presentation.ui.billing.Ads;
import timber.log.Timber;

@SuppressLint("Registered")
public class BaseApplication extends MultiDexApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    plantLogTree();

    // Initialize Realm configuration
    RealmInitializer.init(this);

    // Initialize AdMob
    Ads.initialize(this, getString(R.string.config_admob_app_id));

    Fabric.with(this, new Crashlytics());

    setUpDependencies();


  // Realm configuration
    RealmConfiguration realmConfig = new RealmConfiguration.Builder().build();
    // Compaction runs on this configuration before it becomes the default used by later Realm
    // calls.
    Realm.compactRealm(realmConfig);
    Realm.setDefaultConfiguration(realmConfig);

  }

  private void setUpDependencies() {
  }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    protected void plantLogTree() {
        Timber.plant(new ErrorLogTree());
    }
}
