/*
 * Module that creates a new DefaultPlaylistParser on each call.
 */
package io.galdavan.playlist;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PlaylistParserProvider {
	PlaylistParser createParser() {
		return new DefaultPlaylistParser();
	}
}
