/*
 * Settings screen that lists the user's playlists, followed by fixed option rows, and reacts to
 * row clicks. onCreate flags any open channels fragment and injects presenter, appState and
 * adapter through the settings component. It then binds the presenter to this view and, on phones,
 * locks the navigation drawer, which onDestroy unlocks. showSettings rebuilds the adapter rows
 * from the categories and reads initial toggle states from the default shared preferences. The
 * click listener, attached in setupRecyclerView, dispatches on the row's type and title.
 */
package io.galdavan.presentation.ui.screens.settings;

import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import io.galdavan.app.R;
import io.galdavan.database.model.Category;
import io.galdavan.presentation.consent.ConsentManager;
import io.galdavan.presentation.ui.adapters.SettingsAdapter;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.navigation.NavigationBaseActivity;
import io.galdavan.presentation.ui.screens.player.customexo.CodecUtil;
import io.galdavan.presentation.ui.screens.playlist.PlaylistFragment;
import io.galdavan.presentation.ui.screens.settings.playlist.SettingsPlaylistActivity_;
import io.galdavan.presentation.ui.utils.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SettingsFragment extends BaseScreenFragment implements SettingsView {

    /**
     * Assigned by the injected subclass once the view exists and cleared when the view is
     * destroyed, so it is null outside the view's lifetime.
     */
    protected RecyclerView recyclerView;

    /**
     * presenter, appState and adapter stay null until the settings component injects them in
     * onCreate.
     */
    protected SettingsPresenter presenter;

    protected AppState appState;

    protected SettingsAdapter adapter;

    /**
     * Holds the default-player dialog so that its choice listener can dismiss it after saving.
     */
    AlertDialog dialog;

    /**
     * Set by the host through setCloseListener; closeSettings does nothing while it is null.
     */
    private CloseListener closeListener;


    public interface CloseListener {
        void onClose();
    }

    /**
     * Set to true in onCreate once injection has run; nothing in this class resets it.
     */
    public boolean attached;


    @Override
    public void onStop() {
        Timber.d("onStop");
        // Matching is by simple class name, and each match is cast to PlaylistFragment before its
        // presenter is released.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("MenuFragment_")) {
                PlaylistFragment menuFragment = ((PlaylistFragment) fragment);
                Timber.d("found menu frag");
                menuFragment.presenter.release();
            }
        }
        super.onStop();

    }

    /**
     * Initialised per instance from the runtime class, so in the injected subclass the log tag is
     * that subclass's name.
     */
    final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fragments whose simple class name is ChannelsFragment_ get menuOpen set to true; nothing
        // in this class sets it back.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            Log.i(tag, "frag: " + fragment.getTag());
            Log.i(tag, "frag: " + fragment.getClass().getSimpleName());
            if (fragment.getClass().getSimpleName().equals("ChannelsFragment_")) {
                ((ChannelsFragment) fragment).menuOpen = true;
            }
        }

        // Injection must happen before the presenter is bound and appState is read on the
        // following lines, or those fields are still null.
        SettingsComponentFactory.create(getActivity()).inject(this);
        Log.i(tag, "settings ran");
        attached = true;

        presenterBinder.bind(presenter, this);
        // The drawer is locked only on non-tablet layouts and only when the host is a
        // NavigationBaseActivity; onDestroy applies the same test before unlocking.
        if (!appState.isTablet()) {
            NavigationBaseActivity activity = getNavigation();

            if (activity != null) {
                activity.lockDrawer();
            }
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when the fragment is detached, because getActivity() is then null, or when the
     * host is any other activity type.
     */
    public NavigationBaseActivity getNavigation() {
        FragmentActivity activityOfFragment = getActivity();

        return activityOfFragment instanceof NavigationBaseActivity ?
                        (NavigationBaseActivity) activityOfFragment :
                        null;
    }

    /**
     * Needs the injected adapter. That holds because onCreate, where injection happens, runs
     * before the view and this RecyclerView exist.
     */
    protected void setupRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        adapter.setListener(itemClickListener);
        recyclerView.requestFocus();
    }

    /**
     * Null until showSettings first runs; each call replaces the reference with the list passed
     * in.
     */
    private List<Category> playlists;

    private final SettingsAdapter.SettingsClickListener itemClickListener = new SettingsAdapter.SettingsClickListener() {
        @Override
        public void onSettingSelected(int position) {

            // Dispatch first checks the row type, with 1 meaning a toggle, and then compares the
            // row title with localized strings. A renamed string resource therefore changes which
            // branch a row takes.
            if (adapter.items.get(position).type == 1) {
                if (adapter.items.get(position).title.equals(getString(R.string.ForceTvLayout))) {

                    // Inverts the presenter's stored TV layout flag, then asks appState to
                    // re-apply television mode to the activity.
                    presenter.setTvLayout(!presenter.isTvLayout());
                    appState.setTelevisionMode(getActivity(),
                            false, true);

                } else if (adapter.items.get(position).title.equals(getString(R.string.ForceSwRender))) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

                    // Stored as an int where 0 is off and any other value is on. A stored 0
                    // becomes 1 and checks the row; a stored 1, or any other non-zero value,
                    // becomes 0 and unchecks it.
                    int was = sharedPref.getInt("softwareRender",0);

                    Timber.d("sw was=" + was);
                    if (was==0) {
                        // The commit is part of the log message expression, so deleting this log
                        // line would also delete the preference write.
                        Timber.d("software renderer is engaged." + sharedPref.edit().putInt("softwareRender", 1).commit());
                        int is = sharedPref.getInt("softwareRender",3);
                        Timber.d("sw is=" + is);

                        adapter.items.get(position).checked = true;
                        // CodecUtil.cache is cleared on both branches, which discards whatever was
                        // cached under the previous renderer setting.
                        CodecUtil.cache.clear();

                    } else {
                        Timber.d("software renderer is being turned off.");
                        boolean done = sharedPref.edit().putInt("softwareRender", 0).commit();

                        adapter.items.get(position).checked = false;
                        CodecUtil.cache.clear();

                    }
                } else if (adapter.items.get(position).title.equals(getString(R.string.ForceLegacy))) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

                    // Uses the same 0 versus non-zero int scheme as softwareRender, but does not
                    // touch the codec cache.
                    int was = sharedPref.getInt("legacyPlayer", 0);

                    Timber.d("leg was=" + was);
                    if (was == 0) {
                        Timber.d("legacyPlayer is engaged.");
                        boolean done = sharedPref.edit().putInt("legacyPlayer", 1).commit();
                        adapter.items.get(position).checked = true;

                    } else {

                        boolean done = sharedPref.edit().putInt("legacyPlayer", 0).commit();
                        Timber.d("legacyPlayer is being turned off: " + done);
                        int is = sharedPref.getInt("legacyPlayer", 4);
                        Timber.d("leg is=" + is);

                        adapter.items.get(position).checked = false;
                    }

                } else if (adapter.items.get(position).title.equals(getString(R.string.ScrollLimits))) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

                    boolean was = sharedPref.getBoolean("newScrollLimits", false);

                    Timber.d("scrollLimits was=" + was);
                    // Besides the preference, this toggle copies the new value into the host
                    // activity's scrollLimitsEnabled field through a cast to
                    // NavigationBaseActivity.
                    if (!was) {
                        Timber.d("scrollLimits is engaged.");
                        boolean done = sharedPref.edit().putBoolean("newScrollLimits",true).commit();
                        adapter.items.get(position).checked = true;


                        ((NavigationBaseActivity)getActivity()).scrollLimitsEnabled=true;

                    } else {
                        boolean done = sharedPref.edit().putBoolean("newScrollLimits",false).commit();
                        Timber.d("scrollLimits is being turned off: " + done);
                        was = sharedPref.getBoolean("newScrollLimits", false);
                        Timber.d("scrollLimits is=" + was);
                        ((NavigationBaseActivity)getActivity()).scrollLimitsEnabled=false;
                        adapter.items.get(position).checked = false;
                    }


                } else if (adapter.items.get(position).title.equals(getString(R.string.ForceSurfaceTexture))) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

                    boolean was = sharedPref.getBoolean("texturizeSurface", false);

                    Timber.d("texturize was=" + was);
                    if (!was) {
                        Timber.d("texturize is engaged.");
                        boolean done = sharedPref.edit().putBoolean("texturizeSurface",true).commit();
                        adapter.items.get(position).checked = true;

                    } else {
                        Timber.d("texturize is being turned off");
                        boolean done = sharedPref.edit().putBoolean("texturizeSurface",false).commit();
                        was = sharedPref.getBoolean("texturizeSurface", false);
                        Timber.d("texturize is=" + was);

                        adapter.items.get(position).checked = false;
                    }


                } else if (adapter.items.get(position).title.equals(getString(R.string.ForceCustomBuffer))) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

                    boolean was = sharedPref.getBoolean("customBuffer", false);

                    Timber.d("custom Buffer was=" + was);
                    if (!was) {
                        Timber.d("custom Buffer is engaged.");
                        boolean done = sharedPref.edit().putBoolean("customBuffer",true).commit();
                        adapter.items.get(position).checked = true;

                    } else {
                        Timber.d("custom Buffer is being turned off");
                        boolean done = sharedPref.edit().putBoolean("customBuffer",false).commit();
                        was = sharedPref.getBoolean("customBuffer", false);
                        Timber.d("custom Buffer is=" + was);

                        adapter.items.get(position).checked = false;
                    }


                } else if (adapter.items.get(position).title.equals(getString(R.string.DynamicEpgIndicator))) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

                    // This key defaults to true, so when it was never written it reads as on and
                    // the first click turns it off.
                    boolean was = sharedPref.getBoolean("dynamicEpgIndicator", true);

                    Timber.d("dynamicEpgIndicator was=" + was);
                    if (!was) {
                        Timber.d("dynamicEpgIndicator is engaged.");
                        boolean done = sharedPref.edit().putBoolean("dynamicEpgIndicator",true).commit();
                        adapter.items.get(position).checked = true;

                    } else {
                        Timber.d("dynamicEpgIndicator is being turned off");
                        boolean done = sharedPref.edit().putBoolean("dynamicEpgIndicator",false).commit();
                        was = sharedPref.getBoolean("dynamicEpgIndicator", false);
                        Timber.d("dynamicEpgIndicator is=" + was);

                        adapter.items.get(position).checked = false;
                    }


                }

            } else {

                // Rows that are not toggles: privacy policy, then ad settings, then everything
                // else.
                if (adapter.items.get(position).title.equals(getString(R.string.privacy_policy))) {

                    // In television UI mode the policy row closes settings through the close
                    // listener instead of opening a browser. If no UiModeManager is returned, the
                    // click does nothing.
                    UiModeManager uiModeManager = (UiModeManager) getNavigation().getSystemService(Context.UI_MODE_SERVICE);
                    if (uiModeManager != null) {
                        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {

                            closeSettings();

                        } else {
                            openUrl(getString(R.string.privacy_policy_url));

                        }
                    }

                } else if (adapter.items.get(position).title.equals(getString(R.string.ad_settings))) {

                    ConsentManager.getInstance().showConsentForm(getContext());

                } else {

                    if (adapter.items.get(position).title.equals(getString(R.string.ForceCrash))) {
                        presenter.forceCrash();
                    }

                    // Any remaining row that is not AlwaysOpenWith, including the crash row if
                    // forceCrash returns, is treated as a playlist row. It opens that playlist's
                    // settings screen with the category name as its id.
                    if (adapter.items.get(position).title.equals(getString(R.string.AlwaysOpenWith))) {

                        showDefaultPlayerDialog();

                    } else if (getActivity() != null) {

                        // Row positions line up with playlists only for the playlist rows,
                        // which showSettings adds first, in category order.
                        SettingsPlaylistActivity_.intent(getActivity())
                                .withPlaylistId(playlists.get(position).getName())
                                .start();



                        // Applied right after start so the slide animation replaces the default
                        // activity transition.
                        getActivity().overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {

        // Asks the presenter to refresh the playlist names, then redraws the adapter with whatever
        // rows it currently holds.
        Log.i(tag, "resuming so updating playlist names just in case they we changed in playlist activity");
        presenter.refreshPlaylistNames();
        adapter.notifyDataSetChanged();

        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.i(tag, "onDestroy to reshow hidden menu navigation toggle");

        // Mirrors the lock in onCreate; appState is still set here because injection happened in
        // onCreate.
        if (!appState.isTablet()) {
            NavigationBaseActivity activity = getNavigation();

            if (activity != null) {
                activity.unlockDrawer();
            }
        }

        super.onDestroy();

    }


    /**
     * The item list is cleared first, so wasEmpty is always true and the fixed rows are always
     * appended after the playlist rows.
     */
    @Override
    public void showSettings(List<Category> categories) {

        // Rows are rebuilt from scratch on every call, so repeated calls never duplicate playlist
        // or fixed rows.
        adapter.items.clear();

        boolean wasEmpty = false;

        if (adapter.items.isEmpty()) {
            wasEmpty = true;
            Timber.d("The settingItems were empty!");
        }

        playlists = categories;

        // Playlist rows get a zero-based index prefix. With categories whose descriptions are A
        // and B, the first rows are titled "0: A" and "1: B", type 2, unchecked.
        int i = 0;
        for (Category c : categories) {

            if (adapter.items != null) {

                // The list was just cleared and gains one row per pass, so i always equals its
                // size here and the add branch is the one taken.
                if (i < adapter.items.size()) {
                    adapter.items.get(i).title = c.getDescription();
                } else {
                    adapter.items.add(new SettingsAdapter.
                            SettingsItem(i + ": " + c.getDescription(), 2, false));
                }
            }
            i++;
        }

        if (wasEmpty) {

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());


            // A default is used when a key was never written; for the software render row, a
            // missing key means unchecked.
            int softwareRender = sharedPref.getInt("softwareRender", 0);
            int legacyPlayer = sharedPref.getInt("legacyPlayer", 0);
            boolean texture = sharedPref.getBoolean("texturizeSurface", false);
            boolean customBuffer = sharedPref.getBoolean("customBuffer", false);
            boolean scrollLimits = sharedPref.getBoolean("newScrollLimits", true);
            boolean dynamicIndicator = sharedPref.getBoolean("dynamicEpgIndicator", true);

            // Fixed rows follow the playlists: TV layout and software render as type 1 toggles,
            // AlwaysOpenWith as type 0, and the privacy policy as type 3.
            adapter.items.add(new SettingsAdapter.SettingsItem(getString(R.string.ForceTvLayout), 1, presenter.isTvLayout()));
            adapter.items.add(new SettingsAdapter.SettingsItem(getString(R.string.ForceSwRender), 1, softwareRender > 0));
            adapter.items.add(new SettingsAdapter.SettingsItem(getString(R.string.AlwaysOpenWith), 0, false));

            adapter.items.add(new SettingsAdapter.SettingsItem(getString(R.string.privacy_policy), 3, false));

            // The ad settings row is added only when the activity is present, a UiModeManager is
            // returned, and the UI mode is not television.
            if (getActivity() != null) {
                UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
                if (uiModeManager != null) {
                    if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                        adapter.items.add(new SettingsAdapter.SettingsItem(getString(R.string.ad_settings), 3, false));

                    }
                }
            }

        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Builds the default-player chooser. One fixed built-in entry comes first, then the labels of
     * installed activities that can view an mp4 URI, sorted by display name. Labels containing a
     * fixed marker are moved to the end by a second pass. The saved preferedPlayer label
     * preselects its entry, or the first entry when it is not in the list.
     */
    public void showDefaultPlayerDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            final PackageManager packageManager = getActivity().getPackageManager();

            Timber.d("this: " + getActivity().getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse("http://localhost/none.mp4"), "video/mp4");

            final java.util.List<String> items = new ArrayList<>();

            // GET_RESOLVED_FILTER only adds the matched filter to each result; the candidates are
            // whatever the package manager reports for this view intent.
            List<ResolveInfo> rlist = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

            Collections.sort(rlist, new android.content.pm.ResolveInfo.DisplayNameComparator(packageManager));

            items.add("Solar Player");
            for (ResolveInfo resolveInfo : rlist) {
                CharSequence packageLabel = resolveInfo.loadLabel(packageManager);
                Timber.d("packageLabel: " + packageLabel.toString());
                if (!packageLabel.toString().contains("Perfect")) items.add(packageLabel.toString());
            }

            // second pass appends the "Perfect" players after all others
            for (ResolveInfo resolveInfo : rlist) {
                CharSequence packageLabel = resolveInfo.loadLabel(packageManager);
                Timber.d("packageName2: " + packageLabel.toString());
                if (packageLabel.toString().contains("Perfect")) items.add(packageLabel.toString());
            }

            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

            final String preferedPlayer = sharedPref.getString("preferedPlayer", "");

            // If two apps share a label, the loop below ends on the last occurrence, whereas
            // indexOf found the first.
            int theChecked = items.indexOf(preferedPlayer);
            int runner = 0;
            for (String s : items) {

                if (s.equals(preferedPlayer)) theChecked = runner;

                runner++;
            }

            builder.setTitle("Choose Default Player");
            Timber.d("theChecked " + theChecked);
            // Choosing an entry saves its label, not a package name, under preferedPlayer, shows a
            // toast, and closes the dialog at once without a confirm button.
            builder.setSingleChoiceItems(items.toArray(new CharSequence[items.size()]),
                    theChecked >= 0 ? theChecked : 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    sharedPref.edit().putString("preferedPlayer", items.get(which)).commit();

                    Timber.d("the selected " + items.get(which));

                    Toast.makeText(getContext(), "Player Preference Saved ", Toast.LENGTH_LONG).show();

                    if (SettingsFragment.this.dialog != null) SettingsFragment.this.dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();

            // Set after show, once the dialog window exists; 0.8 is on the 0 to 1 dim scale.
            dialog.getWindow().setDimAmount((float) .8);
        }

    }

    private void closeSettings() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void openUrl(String url) {

        Uri uri = Uri.parse(url);
        if (!url.startsWith("http://") &&
                !url.startsWith("https://")) {
            uri = Uri.parse("http://" + url);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (getActivity() != null) {
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(intent);
            }
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

}
