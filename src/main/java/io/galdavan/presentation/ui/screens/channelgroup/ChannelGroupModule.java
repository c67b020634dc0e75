/*
 * Supplies channel-group adapters built on the context passed in, which ChannelGroupInjection sets
 * to the activity.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import android.content.Context;

import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;

class ChannelGroupModule {
    private final Context context;

    ChannelGroupModule(Context context) {
        this.context = context;
    }

    /**
     * Builds a new adapter on every call; nothing here caches one.
     */
    ChannelGroupAdapter provideAdapter() {
        return new ChannelGroupAdapter(context);
    }
}
