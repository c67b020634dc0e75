package io.galdavan.presentation.ui.screens.channels;

import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupView;
import io.galdavan.presentation.ui.screens.channels.list.ChannelListView;
import io.galdavan.presentation.ui.screens.player.control.PlayerControls;

/**
 * Each kind of view has an add and a matching remove, covering list views, group views and player
 * controls.
 */
public interface ChannelListHost {

    void addListView(ChannelListView listView);

    void addGroupView(ChannelGroupView view);

    void addPlayerControls(PlayerControls controls);

    void removeListView(ChannelListView listView);

    void removeGroupView(ChannelGroupView view);

    void removePlayerControls(PlayerControls controls);
}
