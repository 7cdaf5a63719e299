package music.instrument.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstrumentsTest {
    @Before
    public void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Presses play, then pause, checking the player and the swap of the two buttons each time. */
    private static void assertPlayThenPause(View play, View pause, Object screen, String player) {
        play.performClick();
        MediaPlayer media = ReflectionHelpers.getField(screen, player);
        assertTrue(media.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertFalse(media.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
    }

    @Test
    public void takbirPlaysThenPauses() {
        BedukActivity beduk = Screens.open(BedukActivity.class);
        assertPlayThenPause(beduk.findViewById(R.id.play_takbir), beduk.findViewById(R.id.pause_takbir), beduk, "takbirPlayer");
    }

    @Test
    public void eachDrumPlayerLoopsUntilPaused() {
        DrumActivity drum = Screens.open(DrumActivity.class);
        int[] plays = {R.id.play1, R.id.play2, R.id.play3};
        int[] pauses = {R.id.pause1, R.id.pause2, R.id.pause3};
        for (int k = 0; k < 3; k++) {
            View play = drum.findViewById(plays[k]);
            View pause = drum.findViewById(pauses[k]);
            // players 1 and 2 start showing their pause button
            assertEquals(k < 2, play.getVisibility() == View.GONE);
            if (k < 2) pause.performClick();
            assertPlayThenPause(play, pause, drum, "mediaPlayer" + (k + 1));
            assertTrue(((MediaPlayer) ReflectionHelpers.getField(drum, "mediaPlayer" + (k + 1))).isLooping());
        }
    }
    @Test
    public void timbalesAndUduPadsPlayTheirOwnSamples() {
        Screens.assertPadsPlay(Screens.open(TimbalesActivity.class), "soundPool",
                new int[]{R.id.btn_high, R.id.btn_low, R.id.btn_rim, R.id.btn_bell},
                new int[]{R.raw.timbales_high, R.raw.timbales_low, R.raw.timbales_rim, R.raw.timbales_bell});
        Screens.assertPadsPlay(Screens.open(UduActivity.class), "soundPool",
                new int[]{R.id.btn_bass, R.id.btn_tone, R.id.btn_slap, R.id.btn_mute},
                new int[]{R.raw.udu_bass, R.raw.udu_tone, R.raw.udu_slap, R.raw.udu_mute});
    }
}
