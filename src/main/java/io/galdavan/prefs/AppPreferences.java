package io.galdavan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.a.a.b.f;
import org.a.a.b.h;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AppPreferences extends h {
	public AppPreferences(Context context) {
		// The file name depends on the runtime class of the Context, so passing a different
		// Context class reads a different preferences file.
		super(context.getSharedPreferences(prefsName(context) + "_" +
		        "Preferences", Context.MODE_PRIVATE));
	}

	@SuppressWarnings("CheckResult")
	public Editor edit() {
		return new Editor(d());
	}


	// class name relative to the application package, or the full name otherwise
	private static String prefsName(Context context) {
		String packageName = context.getPackageName();
		String className = context.getClass().getName();
		int packageNameLength = packageName.length();
		return className.startsWith(packageName) && className.length() > packageNameLength && className.charAt(packageNameLength) == '.' ? className.substring(packageNameLength + 1) : className;
	}

	public static final class Editor extends org.a.a.b.e_2<Editor> {
		Editor(SharedPreferences prefs) {
			super(prefs);
		}
		public f<Editor> lastUpdate() {
			// The key spelling "lastUpdateProgramm" must not change, or values already saved can
			// no longer be read.
			return b("lastUpdateProgramm");
		}
		public org.a.a.b.c_2<Editor> firstRun() {
			// This key must match firstRun() below, or the edit writes where the read never looks.
			return a("firstRun");
		}
	}
	public org.a.a.b.d_2 firstRun() {
		// The default is true until the first write.
		return a("firstRun", true);
	}
	public org.a.a.b.d_2 forceTvLayout() {
		// The stored key is "forceTVLayout", which is spelled differently from the method name.
		return a("forceTVLayout", false);
	}
}
