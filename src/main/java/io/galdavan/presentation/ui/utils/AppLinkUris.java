package io.galdavan.presentation.ui.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;

import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;

/**
 * App links of the TV home-screen channel and its preview programs: intent URIs (the form the TV
 * launcher parses with Intent.parseUri and URI_INTENT_SCHEME) that open the navigation activity.
 */
public class AppLinkUris {

    /**
     * The component is named with the app's package so the launcher can resolve the link from the
     * URI alone.
     */
    private static final ComponentName NAVIGATION = new ComponentName("io.galdavan.app",
            NavigationActivity_.class.getName());

    /**
     * Opens the app on the program's stream: the navigation activity reads CHANNEL_ID and plays the
     * stream that NameLookup holds under that id.
     */
    public static Uri forChannelItem(long channelId, long programId) {
        // The app's "CHANNEL_ID" extra carries programId, not channelId. The home-screen channel
        // id goes under TvContract.EXTRA_CHANNEL_ID.
        Intent intent = new Intent().setComponent(NAVIGATION)
                .putExtra("CHANNEL_ID", programId)
                .putExtra(TvContract.EXTRA_CHANNEL_ID, channelId);
        // URI_INTENT_SCHEME writes the component and extras into the URI, so they are all kept
        // when the link is stored as a string.
        return Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
    }

    /**
     * Opens the app from the channel of that name.
     */
    public static Uri fromName(String name) {
        Intent intent = new Intent().setComponent(NAVIGATION)
                .putExtra(Intent.EXTRA_TITLE, name);
        return Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
    }
}
