/*
 * Host callbacks for tab picks and search text, plus the tab currently chosen.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

public interface ChannelGroupListener {
    int getSelectedTab();

    void onTabSelected(int position);
    void onSearch(String query);

}
