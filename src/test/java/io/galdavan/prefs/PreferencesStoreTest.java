/*
 * Checks that preferences persist: each store() call builds a fresh store, so every read after the
 * writes must come from shared preferences, not from an object's fields.
 */
package io.galdavan.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private PreferencesStore store() {
		return PreferencesStoreModule_Factory.create(new PreferencesStoreModule(context)).get();
	}

	@Test
	public void firstRunForcedTvLayoutAndLastUpdateAreStored() {
		assertTrue(store().isFirstRun());
		assertFalse(store().isForceTvLayout());

		store().markFirstRunDone();
		store().setForceTvLayout(true);
		store().saveUpdate(new Date(1234L), "de");

		assertFalse(store().isFirstRun());
		assertTrue(store().isForceTvLayout());
		// The update time is kept as epoch milliseconds under this key; the default 0 would reveal
		// a missing write.
		assertEquals(1234L, new AppPreferences(context).getSharedPreferences().getLong("lastUpdateProgramm", 0));
	}
}
