/*
 * Serializable holder for the chosen playlist name; the presenter leaves it null when the input
 * was blank.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import java.io.Serializable;

public class PlaylistNameResult implements Serializable {
    public final String name;

    public PlaylistNameResult(final String name) {
        this.name = name;
    }
}
