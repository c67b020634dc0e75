/*
 * One playlist item: its directive lines, its split #EXTINF fields or null, and its URL line.
 */
package io.galdavan.playlist;

import java.util.List;

public class PlaylistEntry {

	private final List<String> tags;
	private final List<String> info;
	private final String url;

	PlaylistEntry(List<String> tags, List<String> info, String url) {
		this.tags = tags;
		this.info = info;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns null when info is null or when number is at or past its size.
	 */
	public String getInfo(int number) {
		if (info == null || info.size() <= number) {
			return null;
		}
		return info.get(number);
	}

}
