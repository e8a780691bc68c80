package shooter3.bubble.tools;

import android.app.Activity;
import android.media.AudioManager;

/**
 * The engine plays the game's sound on the music stream, so the volume keys of this activity
 * control that stream.
 */
public class NativeSound {

    public NativeSound(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
