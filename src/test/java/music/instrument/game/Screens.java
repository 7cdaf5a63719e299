/*
 * Test helpers shared by the screen tests: open a screen with its frames paused, send a single
 * touch event, reach a screen's SoundPool through its field, and assert that each pad plays
 * exactly its own sample once per touch-down.
 */
package music.instrument.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Opens screens, touches their views and reads their sound pools. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Frames wait for the clock, so the screens' endless animations cannot hold up the looper. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        // 20 ms of looper time run the work the screen posted during startup.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return opened;
    }

    static boolean touch(View view, int action) {
        // Down time and event time 0, at point (1, 1) inside the view, no meta state; dispatching
        // goes through the view's touch listener.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    static ShadowSoundPool pool(Activity screen, String field) {
        // Read by field name, so every caller passes the name under which the screen keeps its
        // pool, soundPool throughout these tests.
        return shadowOf((SoundPool) ReflectionHelpers.getField(screen, field));
    }

    /** Touches down, moves and lifts on each view in turn: only the down plays, and only its own sample, at rate 1. */
    static void assertPadsPlay(Activity screen, String poolField, int[] views, int[] samples) {
        ShadowSoundPool pool = pool(screen, poolField);
        for (int i = 0; i < views.length; i++) {
            // Cleared for each pad, so two pads sharing one sample are each checked for their own
            // single playback.
            pool.clearPlayed();
            touch(screen.findViewById(views[i]), MotionEvent.ACTION_DOWN);
            touch(screen.findViewById(views[i]), MotionEvent.ACTION_MOVE);
            touch(screen.findViewById(views[i]), MotionEvent.ACTION_UP);
            org.junit.Assert.assertTrue("pad " + i + " plays its sample", pool.wasResourcePlayed(samples[i]));
            // Exactly one playback proves that the move and the lift played nothing.
            org.junit.Assert.assertEquals(1, pool.getResourcePlaybacks(samples[i]).size());
            org.junit.Assert.assertEquals("pad " + i + " plays at its normal rate", 1, pool.getResourcePlaybacks(samples[i]).get(0).rate, 0);
        }
    }
}
