/*
 * Typed wrapper over one private SharedPreferences file that stores a first-run flag, a
 * forced-TV-layout flag and the last update time. Reads go through the field methods on this
 * class, which carry defaults of true for firstRun and false for forceTvLayout. Writes go through
 * an Editor from edit(), and its puts are stored when apply is called. The file name comes from
 * the context's class name plus a "_Preferences" suffix.
 */
package io.galdavan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AppPreferences extends SharedPreferencesHelper {
	public AppPreferences(Context context) {
		super(context.getSharedPreferences(prefsName(context) + "_" +
		        "Preferences", Context.MODE_PRIVATE));
	}

	@SuppressWarnings("CheckResult")
	public Editor edit() {
		return new Editor(getSharedPreferences());
	}


	// class name relative to the application package, or the full name otherwise
	private static String prefsName(Context context) {
		String packageName = context.getPackageName();
		String className = context.getClass().getName();
		int packageNameLength = packageName.length();
		// Example: with package com.example and context class com.example.ui.App, the result is
		// ui.App, so the file is ui.App_Preferences. The dot check keeps a class such as
		// com.exampleX.App under its full name.
		return className.startsWith(packageName) && className.length() > packageNameLength && className.charAt(packageNameLength) == '.' ? className.substring(packageNameLength + 1) : className;
	}

	public static final class Editor extends EditorHelper<Editor> {
		Editor(SharedPreferences prefs) {
			super(prefs);
		}
		public LongPrefEditorField<Editor> lastUpdate() {
			return longField("lastUpdateProgramm");
		}
		public BooleanPrefEditorField<Editor> firstRun() {
			return booleanField("firstRun");
		}
	}
	public BooleanPrefField firstRun() {
		return booleanField("firstRun", true);
	}
	public BooleanPrefField forceTvLayout() {
		return booleanField("forceTVLayout", false);
	}
}
