// Stand-in for support-tv-provider's android.support.media.tv.ChannelLogoUtils (not served): writes a
// channel's logo as PNG to the TV provider's logo URI of that channel through the app's ContentResolver.
package android.support.media.tv;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {

	private ChannelLogoUtils() {
	}

	public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
		try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
			return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException | SQLiteException e) {
			return false;
		}
	}
}
