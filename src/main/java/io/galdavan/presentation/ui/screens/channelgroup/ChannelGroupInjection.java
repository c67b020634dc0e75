/*
 * Builds a fresh channel-group component around the given activity, which the module keeps as the
 * adapter's context. Each call yields a separate component and so a separate adapter.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import android.app.Activity;

public abstract class ChannelGroupInjection {
    public static ChannelGroupComponent createComponent(Activity activity) {
        return DaggerChannelGroupComponent.builder()
                .module(new ChannelGroupModule(activity))
                .build();
    }
}
