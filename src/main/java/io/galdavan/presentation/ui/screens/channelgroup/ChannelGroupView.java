/*
 * Defines what the channel-group fragments fulfil: replace the items, select a page and switch the
 * integer display state, plus key handling inherited from FragmentKeyHandler.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import io.galdavan.presentation.ui.adapters.TabItem;
import io.galdavan.presentation.ui.screens.navigation.FragmentKeyHandler;

import java.util.List;

public interface ChannelGroupView extends FragmentKeyHandler {
    void setItems(List<TabItem> items);
    void setPage(int page);
    void setState(int state);
}
