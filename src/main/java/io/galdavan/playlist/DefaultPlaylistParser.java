/*
 * PlaylistParser that passes the stream straight to M3uParser.
 */
package io.galdavan.playlist;

import java.io.InputStream;

class DefaultPlaylistParser implements PlaylistParser {
	@Override
	public Playlist parse(InputStream is) {
		return M3uParser.parse(is);
	}
}
