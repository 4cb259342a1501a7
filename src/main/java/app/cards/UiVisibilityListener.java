/*
 * Puts MainActivity back into fullscreen whenever the system UI reports that the fullscreen flag
 * has been cleared.
 */
package app.cards;

import android.view.View;

import com.elnerel.businesscardapp.MainActivity;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	public final MainActivity activity;
	
	public UiVisibilityListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// A zero bit means the status bar is visible again.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			activity.setFullscreen(true);
		}
	}
}
