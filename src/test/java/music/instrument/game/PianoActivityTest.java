package music.instrument.game;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {
    private static final int[] WHITE = {52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76, 77, 79, 81, 83, 84};
    private static final int[] BLACK = {51, 0, 54, 56, 58, 0, 61, 63, 0, 66, 68, 70, 0, 73, 75, 0, 78, 80, 82, 0};

    private static int[] ids(ViewGroup keys) {
        int[] ids = new int[keys.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = View.generateViewId();
            keys.getChildAt(i).setId(ids[i]);
        }
        return ids;
    }

    private static int[] samples(PianoActivity piano, int[] tunes) {
        int[] samples = new int[tunes.length];
        for (int i = 0; i < tunes.length; i++) {
            samples[i] = piano.getResources().getIdentifier("piano_" + tunes[i], "raw", piano.getPackageName());
        }
        return samples;
    }

    @Test
    public void everyVisibleKeyPlaysItsOwnSample() {
        PianoActivity piano = Screens.open(PianoActivity.class);
        ViewGroup white = piano.findViewById(R.id.white_keys);
        ViewGroup black = piano.findViewById(R.id.black_keys);
        assertEquals(20, white.getChildCount());
        assertEquals(20, black.getChildCount());
        Screens.assertPadsPlay(piano, "soundPool", ids(white), samples(piano, WHITE));
        int[] blackIds = ids(black);
        for (int i = 0; i < BLACK.length; i++) {
            assertEquals(BLACK[i] == 0 ? View.INVISIBLE : View.VISIBLE, black.getChildAt(i).getVisibility());
            if (BLACK[i] != 0) {
                Screens.assertPadsPlay(piano, "soundPool", new int[]{blackIds[i]}, samples(piano, new int[]{BLACK[i]}));
            }
        }
    }
}
