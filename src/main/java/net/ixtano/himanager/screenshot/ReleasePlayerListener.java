/*
 * Releases a MediaPlayer once its playback completes.
 */
package net.ixtano.himanager.screenshot;

import android.media.MediaPlayer;

class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
