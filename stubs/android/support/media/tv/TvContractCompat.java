// Stand-in for support-tv-provider's android.support.media.tv.TvContractCompat (not served): the TV
// provider's authority, the channel and preview-program table URIs, the channel URI builder and the
// framework's URI of one channel's preview programs.
package android.support.media.tv;

import android.content.ContentUris;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {

	public static final String AUTHORITY = "android.media.tv";

	private TvContractCompat() {
	}

	public static Uri buildChannelUri(long channelId) {
		return ContentUris.withAppendedId(Channels.CONTENT_URI, channelId);
	}

	public static Uri buildPreviewProgramsUriForChannel(long channelId) {
		return TvContract.buildPreviewProgramsUriForChannel(channelId);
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
