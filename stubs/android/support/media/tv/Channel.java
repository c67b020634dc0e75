// Stand-in for support-tv-provider's android.support.media.tv.Channel (not served): a channel row of the
// TV provider, built with Channel.Builder or read from a cursor, written as ContentValues.
package android.support.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public final class Channel {

	private final ContentValues values;

	private Channel(ContentValues values) {
		this.values = values;
	}

	public long getId() {
		Long id = values.getAsLong(TvContract.Channels._ID);
		return id == null ? -1 : id;
	}

	public String getDisplayName() {
		return values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
	}

	public boolean isBrowsable() {
		Integer browsable = values.getAsInteger(TvContract.Channels.COLUMN_BROWSABLE);
		return browsable != null && browsable == 1;
	}

	public ContentValues toContentValues() {
		ContentValues copy = new ContentValues(values);
		copy.remove(TvContract.Channels._ID);
		// the browsable flag belongs to the system; an app does not write it
		copy.remove(TvContract.Channels.COLUMN_BROWSABLE);
		return copy;
	}

	/**
	 * In this stub every non-null column is copied, with only the id read as a long, the browsable
	 * flag as an int and the rest as strings; the library's fromCursor reads just its known
	 * channel columns, each with its own type.
	 */
	public static Channel fromCursor(Cursor cursor) {
		ContentValues values = new ContentValues();
		for (String column : cursor.getColumnNames()) {
			int index = cursor.getColumnIndex(column);
			if (cursor.isNull(index)) {
				continue;
			}
			if (TvContract.Channels._ID.equals(column)) {
				values.put(column, cursor.getLong(index));
			} else if (TvContract.Channels.COLUMN_BROWSABLE.equals(column)) {
				values.put(column, cursor.getInt(index));
			} else {
				values.put(column, cursor.getString(index));
			}
		}
		return new Channel(values);
	}

	public static final class Builder {
		private final ContentValues values = new ContentValues();

		public Builder() {
		}

		public Builder setType(String type) {
			values.put(TvContract.Channels.COLUMN_TYPE, type);
			return this;
		}

		public Builder setDisplayName(String displayName) {
			values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
			return this;
		}

		public Builder setDescription(String description) {
			values.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
			return this;
		}

		public Builder setAppLinkIntentUri(Uri uri) {
			values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
			return this;
		}

		public Channel build() {
			return new Channel(new ContentValues(values));
		}
	}
}
