/*
 * Wraps NavigationBaseActivity with view binding and an intent builder. During onCreate this
 * activity's own OnViewChangedNotifier is made the current one, so registering the activity lands
 * there. When the base onCreate calls setContentView, the override notifies it, and onViewChanged
 * looks up the debug, toolbar, drawer and ad views and then calls setupDrawer. The nested builder
 * starts the activity through whichever caller it has.
 */
package io.galdavan.presentation.ui.screens.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class NavigationActivity_ extends NavigationBaseActivity implements
    HasViews,
    OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must bracket super.onCreate. setup registers this activity with whatever notifier
    // is current, and the previous one comes back only after the base class has set its content
    // view.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    setup(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void setup(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the layout is in place lets onViewChanged find the new views; the other two
    // setContentView overloads do the same.
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  public static NavigationActivity_.NavigationActivityBuilder builder(Context context) {
    return (new NavigationActivityBuilder(context));
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    debugView = viewFinder.internalFindViewById(
      io.galdavan.app.R.id.debug
    );
    toolbar = viewFinder.internalFindViewById(
      io.galdavan.app.R.id.toolbar
    );
    drawerLayout = viewFinder.internalFindViewById(
      io.galdavan.app.R.id.drawerLayout
    );
    adView = viewFinder.internalFindViewById(
      io.galdavan.app.R.id.adView
    );
    // setupDrawer runs last because it uses toolbar and drawerLayout, which are bound just above.
    // findViewById gives null for any id the layout lacks.
    setupDrawer();
  }

  public static class NavigationActivityBuilder extends ActivityIntentBuilder<NavigationActivityBuilder> {
    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public NavigationActivityBuilder(Context context) {
      super(context, NavigationActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The caller is chosen in this order: a support fragment, then a framework fragment, then an
      // Activity context. A non-Activity context gets a plain startActivity, so requestCode is
      // dropped and no result comes back.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return (new PostActivityStarter(context));
    }
  }
}
