/*
 * Declares the single injection call that fills a ChannelGroupFragment's injected fields.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

interface ChannelGroupComponent {
    void inject(ChannelGroupFragment fragment);
}
