/*
 * Lets child views register with and unregister from their host. Channel lists, channel group
 * views and player controls each have an add or attach method paired with a remove or detach
 * method.
 */
package io.galdavan.presentation.ui.screens.channels;

import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupView;
import io.galdavan.presentation.ui.screens.channels.list.ChannelListView;
import io.galdavan.presentation.ui.screens.player.control.PlayerControls;

public interface ChannelListHost {

    void addChannelList(ChannelListView listView);

    void attachChild(ChannelGroupView view);

    void addPlayerControls(PlayerControls controls);

    void removeChannelList(ChannelListView listView);

    void detachChild(ChannelGroupView view);

    void removePlayerControls(PlayerControls controls);
}
