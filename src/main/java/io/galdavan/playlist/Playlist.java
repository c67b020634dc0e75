/*
 * Holds the parsed headers and entries as passed in, without copying them; only the entries are
 * exposed.
 */
package io.galdavan.playlist;

import java.util.List;

public class Playlist {
	private final List<String> headers;
	private final List<PlaylistEntry> entries;

	Playlist(List<String> headers, List<PlaylistEntry> entries) {
		this.headers = headers;
		this.entries = entries;
	}

	public List<PlaylistEntry> getEntries() {
		return entries;
	}
}
