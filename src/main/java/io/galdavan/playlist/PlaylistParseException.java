/*
 * Checked exception for a playlist stream that cannot be read.
 */
package io.galdavan.playlist;

class PlaylistParseException extends Exception {
	PlaylistParseException(String detailMessage) {
		super(detailMessage);
	}
}
