// Stand-in for support-tv-provider's android.support.media.tv.TvContractCompat (not served): the TV
// provider's authority, the channel and preview-program table URIs and the channel URI builder.
package android.support.media.tv;

import android.content.ContentUris;
import android.net.Uri;

public final class TvContractCompat {

	public static final String AUTHORITY = "android.media.tv";

	private TvContractCompat() {
	}

	public static Uri buildChannelUri(long channelId) {
		return ContentUris.withAppendedId(Channels.CONTENT_URI, channelId);
	}

	public static final class Channels {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channel");

		private Channels() {
		}
	}

	public static final class PreviewPrograms {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/preview_program");

		private PreviewPrograms() {
		}
	}
}
