/*
 * Shows channel groups as tabs, with panels for loading, no data and search, and relays tab picks
 * and search text to the parent ChannelsFragment. A view-binding subclass assigns the view fields
 * and then calls setupTabs, which marks the fragment initialized, rebuilds tabs from the cached
 * items and replays the cached page and state. Before that, the setters only store their values.
 * Tab positions count only items that have a title.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.galdavan.presentation.ui.adapters.TabItem;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelListHost;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroupTabsFragment extends BaseScreenFragment implements ChannelGroupView {

    protected TabLayout tabLayout;

    protected EditText searchField;

    protected LinearLayout tabPanel;

    protected LinearLayout noDataPanel;

    protected LinearLayout loadingPanel;

    protected LinearLayout searchingPanel;


    protected int currentState;

    protected int currentPage;


    private List<TabItem> items = new ArrayList<>();

    private boolean initialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Tabs are rebuilt before setPage runs, because getTabAt finds nothing in an empty TabLayout
     * and the cached page would otherwise be lost.
     */
    protected void setupTabs() {
        initialized = true;
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Reports the tab's position, which counts only titled items, not the index in
                    // the items list.
                    ChannelGroupListener listener = getHostFragment();
                    if (listener != null) {
                        listener.onTabSelected(tab.getPosition());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        rebuildTabs();
        setPage(currentPage);
        setState(currentState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ChannelListHost host = getHostFragment();
        if (host != null) host.attachChild(this);
    }

    @Override
    public void onDetach() {
        ChannelListHost host = getHostFragment();
        if (host != null) host.detachChild(this);
        super.onDetach();
    }


    //---------- ChannelGroupView methods ----------------------------------------------------

    @Override
    public void setPage(int page) {
        currentPage = page;
        if (initialized && tabLayout != null) {
            // getTabAt returns null for an out-of-range page, for example page 4 with three tabs.
            // Nothing is then selected, though currentPage still holds 4.
            TabLayout.Tab tab = tabLayout.getTabAt(page);
            if (tab != null) tab.select();
        }
    }

    @Override
    public void setItems(List<TabItem> items) {
        this.items.clear();
        this.items.addAll(items);
        if (initialized) {
            rebuildTabs();

            // After a rebuild, selection follows the host's getSelectedTab rather than
            // currentPage, and currentPage is left unchanged.
            ChannelGroupListener listener = getHostFragment();
            if (listener != null && tabLayout != null) {
                int tabNumber = listener.getSelectedTab();


                TabLayout.Tab tab = tabLayout.getTabAt(tabNumber);
                if (tab != null){
                    tab.select();
                    // Scroll the tab strip once the rebuilt tabs have been laid out.
                    new Handler().postDelayed(
                            () -> {
                                // Runs 400 ms later on the calling thread's looper. By then the
                                // view may be torn down and tabLayout null.
                                if (tabLayout != null){
                                    tabLayout.setScrollPosition(tabNumber, 0.0F, true);
                                }
                            },
                            400L);

                }

            }


        }
    }

    protected void onSearchQuery() {

        // Needs at least two characters: "a" sends nothing while "ab" sends onSearch("ab").
        // Shortening the text back to one or zero characters also sends nothing.
        if ( searchField.getText().length() > 1 ){
            ChannelGroupListener listener = getHostFragment();

            if (listener != null) {
                listener.onSearch(searchField.getText().toString());
            }
        }

    }

    protected void toggleSearch() {
        // Needs the view fields bound. When the search panel is hidden it shows the search and tab
        // panels; otherwise hideSearch clears the query.
        if (searchingPanel.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            searchingPanel.setVisibility(View.VISIBLE);
            tabPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setState(int state) {
        currentState = state;
        if (initialized) {
            updatePanels();
        }
    }

    private void updatePanels() {
        if (tabPanel != null && loadingPanel != null && noDataPanel != null) {
            // The tab panel uses INVISIBLE and keeps its space, while the other panels use GONE. A
            // state outside 0 to 2, such as 3, hides the tab panel and shows neither of the other
            // panels.
            tabPanel.setVisibility(currentState == 0 ? View.VISIBLE : View.INVISIBLE);
            loadingPanel.setVisibility(currentState == 1 ? View.VISIBLE : View.GONE);
            noDataPanel.setVisibility(currentState == 2 ? View.VISIBLE : View.GONE);
        }
    }

    protected void closeSearch() {
        hideSearch();
    }

    private void hideSearch() {
        searchingPanel.setVisibility(View.GONE);
        searchField.setText("");
        // The host receives the now empty text, which onSearchQuery's two-character minimum would
        // never send.
        ChannelGroupListener listener = getHostFragment();
        if (listener != null) {
            listener.onSearch(searchField.getText().toString());
        }
    }

    private void rebuildTabs() {
        // Tabs are added unselected, so after a rebuild no tab is chosen until setPage or setItems
        // selects one.
        if (tabLayout != null) tabLayout.removeAllTabs();
        if (items != null && tabLayout != null) {
            for (TabItem item : items) {
                // Items without a title get no tab. Titles A, null and C give tabs A and C, and
                // tab position 1 then stands for item index 2.
                if (item.title != null) {
                    TabLayout.Tab tab = (tabLayout.newTab().setText(item.title));
                    tabLayout.addTab(tab, false);
                }
            }
        }
    }

    private ChannelsFragment getHostFragment() {
        android.support.v4.app.Fragment parent = getParentFragment();
        return parent instanceof ChannelsFragment ? (ChannelsFragment) parent : null;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key.
        return false;
    }

}
