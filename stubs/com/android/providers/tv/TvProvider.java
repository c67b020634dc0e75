// Stand-in for the device's TV system provider behind android.media.tv.TvContract (authority
// "android.media.tv", com.android.providers.tv.TvProvider on a device). Tests register it with
// Robolectric. It keeps the rows of the channel and preview_program tables in memory (ids from 1,
// per table), answers queries and deletes on a table (its rows of one channel with the channel
// parameter) or on one row by id, and writes a channel's logo
// (channel/<id>/logo) to a file in the cache directory. Selections are not supported: the app
// passes none.
package com.android.providers.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvProvider extends ContentProvider {

	private static final String CHANNEL = "channel";
	private static final String PREVIEW_PROGRAM = "preview_program";
	private static final String LOGO = "logo";

	private final Map<String, LinkedHashMap<Long, ContentValues>> tables = new HashMap<>();
	private final Map<String, Long> lastIds = new HashMap<>();

	@Override
	public boolean onCreate() {
		tables.put(CHANNEL, new LinkedHashMap<Long, ContentValues>());
		tables.put(PREVIEW_PROGRAM, new LinkedHashMap<Long, ContentValues>());
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<ContentValues> rows = rows(uri, selection);
		Set<String> columns = new LinkedHashSet<>();
		if (projection != null) {
			for (String column : projection) {
				columns.add(column);
			}
		} else {
			// With no projection this stub returns _id plus only the columns that some row has
			// set, not every column of the table as the device's provider does.
			columns.add(TvContract.BaseTvColumns._ID);
			for (ContentValues row : rows) {
				columns.addAll(row.keySet());
			}
		}
		MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
		for (ContentValues row : rows) {
			MatrixCursor.RowBuilder builder = cursor.newRow();
			for (String column : columns) {
				builder.add(row.get(column));
			}
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		if (uri.getPathSegments().size() != 1) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		long id = (lastIds.containsKey(table) ? lastIds.get(table) : 0) + 1;
		lastIds.put(table, id);
		ContentValues row = new ContentValues(values);
		row.put(TvContract.BaseTvColumns._ID, id);
		if (CHANNEL.equals(table) && !row.containsKey(TvContract.Channels.COLUMN_BROWSABLE)) {
			row.put(TvContract.Channels.COLUMN_BROWSABLE, 0);
		}
		tables.get(table).put(id, row);
		Uri rowUri = ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	/**
	 * Every update throws in this stub, unlike the device's TV provider, which updates the rows
	 * that a URI and selection name.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("The app updates no rows: " + uri);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> rows = rows(uri, selection);
		for (ContentValues row : rows) {
			tables.get(table(uri)).remove(row.getAsLong(TvContract.BaseTvColumns._ID));
		}
		if (!rows.isEmpty()) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return rows.size();
	}

	@Override
	public String getType(Uri uri) {
		// Every URI gets a null MIME type here, while the device's provider returns the channel or
		// preview-program content types.
		return null;
	}

	@Override
	public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		List<String> segments = uri.getPathSegments();
		if (segments.size() != 3 || !CHANNEL.equals(segments.get(0)) || !LOGO.equals(segments.get(2))
				|| !tables.get(CHANNEL).containsKey(Long.parseLong(segments.get(1)))) {
			throw new FileNotFoundException(uri.toString());
		}
		File logo = new File(getContext().getCacheDir(), "tv-channel-logo-" + segments.get(1) + ".png");
		return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
	}

	// The rows a table URI (all rows) or a row URI (that row, if any) names.
	private List<ContentValues> rows(Uri uri, String selection) {
		// The device's provider applies a selection as an SQL filter on the rows, but here any
		// non-null selection throws.
		if (selection != null) {
			throw new UnsupportedOperationException("Selections are not supported: " + selection);
		}
		LinkedHashMap<Long, ContentValues> table = tables.get(table(uri));
		List<String> segments = uri.getPathSegments();
		List<ContentValues> rows = new ArrayList<>();
		if (segments.size() == 1) {
			String channel = uri.getQueryParameter(TvContract.PARAM_CHANNEL);
			for (ContentValues row : table.values()) {
				if (channel == null || channel.equals(row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) {
					rows.add(row);
				}
			}
			return rows;
		}
		if (segments.size() == 2 && table.containsKey(ContentUris.parseId(uri))) {
			rows.add(table.get(ContentUris.parseId(uri)));
		}
		return rows;
	}

	private String table(Uri uri) {
		List<String> segments = uri.getPathSegments();
		if (segments.isEmpty() || !tables.containsKey(segments.get(0))) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return segments.get(0);
	}
}
