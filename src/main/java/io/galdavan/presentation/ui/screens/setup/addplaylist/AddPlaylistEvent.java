/*
 * Carries the result of the add-playlist screen as a serializable event, either a chosen file path
 * or an entered URL; the private constructor limits subclasses to the classes nested in it.
 */
package io.galdavan.presentation.ui.screens.setup.addplaylist;

import java.io.Serializable;

public class AddPlaylistEvent implements Serializable {

	private AddPlaylistEvent() {
	}

	public static class FileSelected extends AddPlaylistEvent {
		public final String path;

		public FileSelected(String path) {
			this.path = path;
		}
	}

	public static class UrlSelected extends AddPlaylistEvent {
		public final String url;

		public UrlSelected(String url) {
			this.url = url;
		}
	}
}
