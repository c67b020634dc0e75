package io.galdavan.presentation.ui.screens.channels.list;

/**
 * A page of the channels screen, as its host sees it.
 */
public interface ChannelListView {

    /**
     * In ChannelsListFragment, a null or empty query shows every channel.
     */
    void search(String query);

    void refreshData();
}
