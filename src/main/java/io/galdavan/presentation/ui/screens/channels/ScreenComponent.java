/*
 * Injection entry points for the two channels fragments, implemented by DaggerScreenComponent.
 */
package io.galdavan.presentation.ui.screens.channels;

import io.galdavan.presentation.ui.screens.channels.list.ChannelsListFragment;

public interface ScreenComponent {

    void injectView(ChannelsListFragment fragment);

    void injectPresenter(ChannelsFragment fragment);
}
