/*
 * Base loading screen that holds a progress bar bound by subclasses and always reports itself
 * available.
 */
package io.galdavan.presentation.ui.screens.setup.loading;

import android.os.Build;
import android.widget.ProgressBar;

import io.galdavan.presentation.ui.Availability;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;

public class LoadingProgressFragment extends BaseScreenFragment implements Availability {
	protected ProgressBar progressBar;

	public void setProgress(int progress) {
		// Android N and later animate the change; earlier versions have only the non-animated
		// setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			progressBar.setProgress(progress, true);
		} else {
			progressBar.setProgress(progress);
		}
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
}
