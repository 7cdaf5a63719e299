/*
 * Checks under Robolectric that the app launches into the splash screen, which hands over to
 * MainActivity and finishes, and that every instrument tile on MainActivity opens its own screen
 * without that screen finishing at once.
 */
package music.instrument.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void splashHandsOverToMainAndFinishes() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("music.instrument.game");
        // The launcher intent must point at the splash screen, not at MainActivity.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Two seconds of main-looper time let the splash screen's delayed work run before the
        // checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyTileOpensItsScreen() {
        // Parallel to screens below: tile i must open screens[i], so both arrays keep the same
        // order.
        int[] tiles = {R.id.ll_beduk, R.id.ll_maracas, R.id.ll_piano, R.id.ll_gendang, R.id.ll_cajoon,
                R.id.ll_talempong, R.id.ll_rebana, R.id.ll_glass, R.id.ll_timbales, R.id.ll_drumb,
                R.id.ll_darbuka, R.id.ll_pianika, R.id.ll_bagpipe, R.id.ll_zampona, R.id.ll_udu, R.id.ll_angklung};
        Class<?>[] screens = {BedukActivity.class, Pandeiro.class, PianoActivity.class, GendangActivity.class,
                CajoonActivity.class, TalempongActivity.class, RebanaActivity.class, GlassActivity.class,
                TimbalesActivity.class, DrumActivity.class, DarbukaActivity.class, PianikaActivity.class,
                Bagpipe.class, Zampona.class, UduActivity.class, AngklungActivity.class};
        MainActivity main = Screens.open(MainActivity.class);
        for (int i = 0; i < tiles.length; i++) {
            // performClick returns true only when the tile has a click listener.
            assertTrue(main.findViewById(tiles[i]).performClick());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Opening with the started intent passes along any extras the tile set.
            Activity screen = Screens.open(screens[i].asSubclass(Activity.class), started);
            assertFalse(screen.isFinishing());
        }
    }
}
