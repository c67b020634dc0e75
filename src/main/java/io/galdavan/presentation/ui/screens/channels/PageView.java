/*
 * Actions a channel page can ask of its screen: play a channel with a programme, show programme
 * info, or refresh everything.
 */
package io.galdavan.presentation.ui.screens.channels;

import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;

public interface PageView {

    void playChannel(PlaylistSource channel, Programme programme);

    void refreshAll();

    void showProgramInfo(PlaylistSource channel, Programme programme);
}
