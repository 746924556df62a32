/*
 * Process-wide sound and vibration helper. The first getInstance call builds a SoundPool and loads
 * four sound resources into it. The returned ids are kept in static fields, and callers pass them
 * to playSound. Every getInstance call also refreshes the stored context and the silent flag.
 * Playback and vibration each check a user preference first and print any failure rather than
 * throw it.
 */
package app.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.galsarix.callbreakpluslite.R;

public class SoundPlayer {
    private final static String TAG = SoundPlayer.class
            .getSimpleName();
    public static SoundPlayer instance;

    public static Context appContext;
    /**
     * True only when the ringer was silent at the last getInstance call; playSound then stays
     * quiet.
     */
    public static boolean silentMode;
    public static int buttonClickSoundId;
    public static int winnerSoundId;
    public static int throwSoundId;
    public static int distributeSoundId;
    public final SoundPool pool;

    public SoundPlayer(Context mContext) {
        appContext = mContext;
        // API 21 and later use the builder with game audio attributes; older versions use the
        // legacy constructor. Both allow 10 streams.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            pool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(10)
                    .build();
        } else {
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
        // SoundPool loads asynchronously, so a sound played before its load completes may not be
        // heard.
        buttonClickSoundId = pool.load(mContext, R.raw.sound_buttonclick, 1);
        distributeSoundId = pool.load(mContext, R.raw.sound_carddistibute, 1);
        throwSoundId = pool.load(mContext, R.raw.sound_cardthrow, 1);
        winnerSoundId = pool.load(mContext, R.raw.sound_winnerhand, 1);
    }


    public static SoundPlayer getInstance(final Context context) {
        appContext = context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only these three ringer modes are handled; any other value leaves silentMode as it was.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                silentMode = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            case AudioManager.RINGER_MODE_VIBRATE:
                silentMode = false;
                break;
        }

        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }


    public void vibrate() {
        try {
            if (Prefs.getBooleanPref("VibrationPref", true)) {
                Vibrator v = (Vibrator) appContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(250);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSound(int soundid) {
        try {
            // Plays at full volume on both channels, priority 1, no loop and normal rate; a
            // missing SoundsPref counts as on.
            if (Prefs.getBooleanPref("SoundsPref", true) && !silentMode)
                pool.play(soundid, 1, 1, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
