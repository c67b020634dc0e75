/*
 * Reads an M3U playlist from a stream line by line into a Playlist of entries. Non-empty lines
 * starting with '#' are directives and are collected. The next line that is not a directive
 * becomes the URL of a new entry, which carries copies of the collected directives and the
 * comma-split fields of the latest #EXTINF line, after which both reset. An #EXTM3U first line is
 * skipped, directives after the last URL are dropped, and an IOException becomes a
 * PlaylistParseException.
 */
package io.galdavan.playlist;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

class M3uParser {

	private final List<String> headers;
	private final List<PlaylistEntry> entries;

	private final BufferedReader reader;

	private String line;
	/**
	 * Starts at -1, so the first readLine raises it to 0, the index that the header check tests.
	 */
	private int lineNumber = -1;
	private boolean isDirective;
	private boolean extm3uFound;
	private boolean started;

	@SneakyThrows
	static Playlist parse(InputStream inputStream) {
		try {
			return new M3uParser(inputStream).readPlaylist();
		} catch (IOException ioe) {
			// PlaylistParseException is checked, and @SneakyThrows lets it escape even though
			// parse declares no throws clause.
			throw new PlaylistParseException("Cannot parse playlist");
		}
	}

	private M3uParser(InputStream inputStream) {
		reader = new BufferedReader(new InputStreamReader(new BufferedInputStream
				(inputStream, 10 * 1024 * 1024)));
		headers = new ArrayList<>();
		entries = new ArrayList<>();
	}

	private Playlist readPlaylist() throws IOException {
		List<String> currentDirectives = new ArrayList<>();
		List<String> extInf = null;
		while (readLine()) {
			if (line.isEmpty()) {
				continue;
			}
			// the #EXTM3U header on the first line is not part of any entry
			if (lineNumber == 0 && checkHeader()) {
				continue;
			}
			if (!started) {
				if (shouldSkip()) {
					continue;
				}
				started = true;
			}
			// directives collect until the next non-directive line, which closes an entry
			if (isDirective) {
				currentDirectives.add(line);
				List<String> parsed = parseExtInf();
				if (parsed != null) {
					extInf = parsed;
				}
			} else {
				entries.add(new PlaylistEntry(new ArrayList<>(currentDirectives),
						extInf != null ? new ArrayList<>(extInf) : null, line));
				currentDirectives.clear();
				extInf = null;
			}
		}
		return new Playlist(headers, entries);
	}

	private boolean checkHeader() {
		if (line.equals("#EXTM3U")) {
			extm3uFound = true;
		}
		return extm3uFound;
	}

	private boolean shouldSkip() {
		return false;
	}

	private List<String> parseExtInf() {
		if (!line.startsWith("#EXTINF:")) {
			return null;
		}
		// For example, "#EXTINF:-1,News HD" yields ["-1", "News HD"], and every further comma in
		// the title splits it again.
		return Arrays.asList(line.substring("#EXTINF:".length()).split(","));
	}

	private boolean readLine() throws IOException {
		line = reader.readLine();
		lineNumber += 1;
		isDirective = line != null && line.startsWith("#");
		return line != null;
	}
}
