package music.instrument.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstrumentsTest {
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
