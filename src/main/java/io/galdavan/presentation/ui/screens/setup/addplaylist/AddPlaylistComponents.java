package io.galdavan.presentation.ui.screens.setup.addplaylist;

import android.app.Activity;

import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class AddPlaylistComponents {

	/**
	 * The activity is required, since the component builder throws if no activity module is set.
	 */
	public static AddPlaylistInjector create(Activity activity) {
		return DaggerAddPlaylistComponent
				.builder()
				.activityModule(new ActivityModule(activity))
				.build();
	}

}
