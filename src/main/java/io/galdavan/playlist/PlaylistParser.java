/*
 * Contract for turning a playlist stream into a Playlist.
 */
package io.galdavan.playlist;

import java.io.InputStream;

@SuppressWarnings("WeakerAccess")
public interface PlaylistParser {
	Playlist parse(InputStream is);
}
