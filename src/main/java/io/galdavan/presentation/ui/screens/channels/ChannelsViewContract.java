/*
 * View side of the channels screen. Besides the inherited page, listener, host, fragment-factory
 * and key-handling roles, it shows tabs, progress, errors and a retry button, and stores and reads
 * string maps under a save key.
 */
package io.galdavan.presentation.ui.screens.channels;

import io.galdavan.presentation.ui.adapters.TabItem;
import io.galdavan.presentation.ui.adapters.TabPagerAdapter;
import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupListener;
import io.galdavan.presentation.ui.screens.navigation.FragmentKeyHandler;

import java.util.List;
import java.util.Map;

public interface ChannelsViewContract extends TabPagerAdapter.FragmentFactory, ChannelGroupListener, PageView, ChannelListHost, FragmentKeyHandler {

    void showTabs(String playlistId, List<TabItem> tabItems);

    void putPreferenceMap(String saveKey, Map<String, String> inputMap);

    void showError(Throwable throwable);

    void showRetryButton();

    Map<String, String> getPreferenceMap(String saveKey);

    void setProgress(int percent);

    String getString(int resId);

    void showProgress(boolean visible);
}
