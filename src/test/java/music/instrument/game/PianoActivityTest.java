/*
 * Drives PianoActivity under Robolectric. Every visible key must play its own sample. A recording
 * travels to RecordActivity as JSON and comes back through JsResultBridge to be replayed at its
 * recorded times under the chosen name. An empty take replays nothing, and a destroyed piano
 * leaves the app's tracking list. The main looper is advanced by hand, so each recorded time is
 * exact to the millisecond.
 */
package music.instrument.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;
import java.util.List;

import music.instrument.game.utils.ActivityTrackingApp;
import music.instrument.game.utils.JsResultBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {
    /**
     * Copies of PianoActivity's tune tables; a change there must be made here too, slot for slot.
     */
    private static final int[] WHITE = {52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76, 77, 79, 81, 83, 84};
    private static final int[] BLACK = {51, 0, 54, 56, 58, 0, 61, 63, 0, 66, 68, 70, 0, 73, 75, 0, 78, 80, 82, 0};

    /**
     * Keys are built in code without ids, so each child gets a generated id that findViewById and
     * assertPadsPlay can use.
     */
    private static int[] ids(ViewGroup keys) {
        int[] ids = new int[keys.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = View.generateViewId();
            keys.getChildAt(i).setId(ids[i]);
        }
        return ids;
    }

    /**
     * Raw resource ids found by the same piano_ name that PianoActivity loads, because
     * ShadowSoundPool records plays per resource.
     */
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
            // Zero slots must be hidden; every other slot must be visible and play its own tune.
            assertEquals(BLACK[i] == 0 ? View.INVISIBLE : View.VISIBLE, black.getChildAt(i).getVisibility());
            if (BLACK[i] != 0) {
                Screens.assertPadsPlay(piano, "soundPool", new int[]{blackIds[i]}, samples(piano, new int[]{BLACK[i]}));
            }
        }
    }

    /** Presses record twice around the given steps; returns the record page's intent. */
    private static Intent record(PianoActivity piano, Runnable steps) {
        View record = piano.findViewById(R.id.btn_record);
        record.performClick();
        steps.run();
        record.performClick();
        // The second press starts the record page for a result, so the page's intent is the next
        // one started for a result.
        return shadowOf(piano).getNextStartedActivityForResult().intent;
    }

    /** Opens the record page, checks what it loads, and presses its play button with a name. */
    private static void playOnPage(PianoActivity piano, Intent page, String json, String name) {
        assertEquals(json, page.getStringExtra("recordJson"));
        RecordActivity recordPage = Screens.open(RecordActivity.class, page);
        ShadowWebView web = shadowOf((WebView) recordPage.findViewById(R.id.record_page));
        assertEquals("file:///android_asset/record.html#" + Uri.encode(json), web.getLastLoadedUrl());
        ((JsResultBridge) web.getJavascriptInterface("bridge")).play(json, name);
        // The bridge call, made as the page's play button would make it, must finish the page with
        // RESULT_FIRST_USER.
        assertTrue(recordPage.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(recordPage).getResultCode());
        // Delivers the page's result to the piano as the framework would on return.
        shadowOf(piano).receiveResult(page, Activity.RESULT_FIRST_USER, shadowOf(recordPage).getResultIntent());
    }

    @Test
    public void aRecordingGoesToThePageAndReplaysAtItsTimesUnderItsName() {
        final PianoActivity piano = Screens.open(PianoActivity.class);
        // The application object must be the tracking instance, and the opened piano must be in
        // its list.
        assertSame(piano.getApplication(), ActivityTrackingApp.getInstance());
        assertTrue(((List<?>) ReflectionHelpers.getField(ActivityTrackingApp.getInstance(), "activities")).contains(piano));
        final ViewGroup white = piano.findViewById(R.id.white_keys);
        final ShadowLooper looper = shadowOf(getMainLooper());
        // Worked take: 200 ms pass, then white keys 0 and 2 (tunes 52 and 55) in the same
        // millisecond, then 300 ms more and key 5 (tune 60), giving steps at 200 and 500.
        Intent page = record(piano, () -> {
            looper.idleFor(Duration.ofMillis(200));
            Screens.touch(white.getChildAt(0), MotionEvent.ACTION_DOWN);
            Screens.touch(white.getChildAt(2), MotionEvent.ACTION_DOWN);
            looper.idleFor(Duration.ofMillis(300));
            Screens.touch(white.getChildAt(5), MotionEvent.ACTION_DOWN);
        });
        playOnPage(piano, page, "[{\"time\":200,\"tunes\":[52,55]},{\"time\":500,\"tunes\":[60]}]", "My tune");
        assertEquals("My tune", piano.getTitle().toString());

        int[] sounds = samples(piano, new int[]{52, 55, 60});
        ShadowSoundPool pool = Screens.pool(piano, "soundPool");
        // Forgets the plays made while recording, so only replayed plays count below.
        pool.clearPlayed();
        // Without this the bounce left over from recording would satisfy the animation check.
        white.getChildAt(0).clearAnimation();
        // 199 ms after the replay started, the 200 ms step has not fired yet.
        looper.idleFor(Duration.ofMillis(199));
        assertFalse(pool.wasResourcePlayed(sounds[0]));
        // One more millisecond reaches 200, and both tunes of the chord play.
        looper.idleFor(Duration.ofMillis(1));
        assertTrue(pool.wasResourcePlayed(sounds[0]) && pool.wasResourcePlayed(sounds[1]));
        assertNotNull(white.getChildAt(0).getAnimation());
        assertFalse(pool.wasResourcePlayed(sounds[2]));
        // Reaches 500 ms, where the second step plays tune 60.
        looper.idleFor(Duration.ofMillis(300));
        assertTrue(pool.wasResourcePlayed(sounds[2]));
    }

    @Test
    public void anEmptyRecordingReplaysNothingAndBackOnThePageChangesNothing() {
        PianoActivity piano = Screens.open(PianoActivity.class);
        // A take with no key presses serializes to an empty array.
        Intent page = record(piano, () -> { });
        // RESULT_OK, as sent by back on the page, must leave the title at the app name and
        // schedule nothing.
        shadowOf(piano).receiveResult(page, Activity.RESULT_OK, new Intent());
        assertEquals(piano.getString(R.string.app_name), piano.getTitle().toString());
        playOnPage(piano, page, "[]", "Nothing");
        // Five seconds of looper time give any scheduled step the chance to fire; none may.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowSoundPool pool = Screens.pool(piano, "soundPool");
        for (int sound : samples(piano, WHITE)) {
            assertFalse(pool.wasResourcePlayed(sound));
        }
    }

    @Test
    public void aDestroyedPianoIsNoLongerTracked() {
        ActivityController<PianoActivity> piano = Robolectric.buildActivity(PianoActivity.class).setup();
        List<?> tracked = ReflectionHelpers.getField(ActivityTrackingApp.getInstance(), "activities");
        assertTrue(tracked.contains(piano.get()));
        // Runs the full lifecycle to destroy, so onDestroy removes the screen from the list.
        piano.pause().stop().destroy();
        assertFalse(tracked.contains(piano.get()));
    }
}
