/*
 * Exercises the other instrument screens under Robolectric as a user would: touching pads, lifting
 * held keys, shaking the device, pressing play and pause on looped tracks, choosing a shaker, and
 * pressing back. A SoundPool shadow installed for the whole class records autoPause and release so
 * the tests can check them. Before every test an accelerometer is registered and every MediaPlayer
 * source is given a known duration.
 */
package music.instrument.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The first commit's instrument screens, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PausingSoundPool.class)
public class ScreensTest {
    /** Records autoPause and release, which Robolectric leaves to the device. */
    @Implements(SoundPool.class)
    public static class PausingSoundPool extends ShadowSoundPool {
        /**
         * Set by autoPause; a test clears it before checking that a lift sets it again.
         */
        boolean paused;
        /**
         * Set by release; read after a screen has been destroyed.
         */
        boolean released;

        @Implementation
        protected void autoPause() {
            paused = true;
        }

        @Implementation
        protected void release() {
            released = true;
        }
    }

    private Sensor accelerometer;

    @Before
    public void setUp() {
        // Every media source reports a duration of 1000 ms and no preparation delay, so screens
        // can prepare and play their players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // An accelerometer registered with the sensor service, so screens that listen for shakes
        // find one.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends one reading with the given x, 0 on y and standard gravity on z: x = 0 is a device at
     * rest, x = 30 a strong shake.
     */
    private void accelerate(float x) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(1).setValues(new float[]{x, 0, SensorManager.GRAVITY_EARTH}).build());
    }

    /**
     * The extra 100 ms let screens that wait for their samples to load finish that wait, so their
     * keys play.
     */
    private static <T extends Activity> T loaded(Class<T> screen) {
        T opened = Screens.open(screen);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return opened;
    }

    @Test
    public void everyPadPlaysItsOwnSampleOnTouchDownOnly() {
        // Each pad id lines up with its sample by position, so the two lists must stay in step.
        Screens.assertPadsPlay(Screens.open(TimbalesActivity.class), "soundPool",
                new int[]{R.id.btn_high, R.id.btn_low, R.id.btn_rim, R.id.btn_bell},
                new int[]{R.raw.timbales_high, R.raw.timbales_low, R.raw.timbales_rim, R.raw.timbales_bell});
        Screens.assertPadsPlay(Screens.open(UduActivity.class), "soundPool",
                new int[]{R.id.btn_bass, R.id.btn_tone, R.id.btn_slap, R.id.btn_mute},
                new int[]{R.raw.udu_bass, R.raw.udu_tone, R.raw.udu_slap, R.raw.udu_mute});
        Screens.assertPadsPlay(Screens.open(BedukActivity.class), "soundPool",
                new int[]{R.id.next_level_button, R.id.tambua, R.id.tak, R.id.ciss},
                new int[]{R.raw.beduk3, R.raw.beduk2, R.raw.tuk, R.raw.ciss});
        Screens.assertPadsPlay(Screens.open(Pandeiro.class), "soundPool",
                new int[]{R.id.button1, R.id.button3, R.id.button4, R.id.button5, R.id.btn5},
                new int[]{R.raw.pandeiro2_1, R.raw.pandeiro3_1, R.raw.pandeiro4_1, R.raw.pandeiro4_2, R.raw.pandeiro1_1});
        // Two pads may share a sample, as machine_tak does here; assertPadsPlay checks each pad on
        // its own.
        Screens.assertPadsPlay(Screens.open(GendangActivity.class), "soundPool",
                new int[]{R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button7, R.id.dut, R.id.dut2, R.id.dang, R.id.Rl_gendang},
                new int[]{R.raw.machine_plak, R.raw.machine_tung, R.raw.machine_tak, R.raw.machine_tak, R.raw.tanggggggggggggg,
                        R.raw.machine_dut, R.raw.machine_dut, R.raw.machine_dung, R.raw.machine_tung2});
        Screens.assertPadsPlay(Screens.open(CajoonActivity.class), "soundPool",
                new int[]{R.id.btn_tak1, R.id.btn_tak2, R.id.btn_tak22, R.id.btn_buss2, R.id.btn_buss22},
                new int[]{R.raw.cajon_agudo1, R.raw.cajon_agudo1, R.raw.cajon_agudo2, R.raw.cajon_grave1, R.raw.cajon_grave2});
        TalempongActivity talempong = Screens.open(TalempongActivity.class);
        // Talempong's two b buttons are gone from the layout and take no part in the pad checks.
        assertEquals(View.GONE, talempong.findViewById(R.id.btn_1b).getVisibility());
        assertEquals(View.GONE, talempong.findViewById(R.id.btn_2b).getVisibility());
        Screens.assertPadsPlay(talempong, "soundPool",
                new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5},
                new int[]{R.raw.tl1, R.raw.talempong_2, R.raw.talempong_3, R.raw.talempong_4, R.raw.talempong_5});
        Screens.assertPadsPlay(Screens.open(RebanaActivity.class), "soundPool",
                new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5},
                new int[]{R.raw.rebana1, R.raw.rebana2, R.raw.rebana3, R.raw.rebana4, R.raw.rebana2});
        Screens.assertPadsPlay(Screens.open(GlassActivity.class), "soundPool",
                new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8},
                new int[]{R.raw.lira_3, R.raw.lira_4, R.raw.lira_5, R.raw.lira_6, R.raw.lira_7, R.raw.lira_8, R.raw.lira_9, R.raw.lira_10});
        Screens.assertPadsPlay(Screens.open(DrumActivity.class), "soundPool",
                new int[]{R.id.btn_green, R.id.btn_hotblue, R.id.btn_hotpink, R.id.btn_lightblue, R.id.btn_orange, R.id.btn_purple, R.id.btn_red, R.id.btn_yellow},
                new int[]{R.raw.crashl_jazz, R.raw.tom2_heavy, R.raw.tom3_heavy, R.raw.floor_heavy, R.raw.crashm_splash, R.raw.snare_bold, R.raw.tom1_heavy, R.raw.kick_heavy});
        Screens.assertPadsPlay(Screens.open(DarbukaActivity.class), "soundPool",
                new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn11, R.id.btn22, R.id.btn33, R.id.btn44, R.id.darbuka},
                new int[]{R.raw.dum, R.raw.ka, R.raw.roll, R.raw.dek, R.raw.taktu, R.raw.roll2, R.raw.slap, R.raw.ka2, R.raw.ka_close, R.raw.uo1, R.raw.uo2, R.raw.dum2});
        // Angklung is opened with loaded, because its keys play only once their samples have
        // finished loading.
        Screens.assertPadsPlay(loaded(AngklungActivity.class), "soundPool",
                new int[]{R.id.iv_do, R.id.iv_re, R.id.iv_mi, R.id.iv_fa, R.id.iv_sol, R.id.iv_la, R.id.iv_si, R.id.iv_du},
                new int[]{R.raw.long_do1, R.raw.long_re, R.raw.long_mi, R.raw.long_fa, R.raw.long_sol, R.raw.long_la, R.raw.long_si, R.raw.long_do2});
    }

    @Test
    public void keysTouchedBeforeTheirSamplesLoadPlayNothing() {
        // Opened without loaded's extra wait, so the samples have not finished loading when the
        // keys are touched.
        Activity[] screens = {Screens.open(AngklungActivity.class), Screens.open(Zampona.class), Screens.open(PianikaActivity.class)};
        int[] keys = {R.id.iv_do, R.id.btn1, R.id.btnDo};
        int[] samples = {R.raw.long_do1, R.raw.zsn_62, R.raw.hohner_soprano_melodica_01_c3};
        for (int i = 0; i < screens.length; i++) {
            Screens.touch(screens[i].findViewById(keys[i]), MotionEvent.ACTION_DOWN);
            Screens.touch(screens[i].findViewById(keys[i]), MotionEvent.ACTION_UP);
            assertFalse(Screens.pool(screens[i], "soundPool").wasResourcePlayed(samples[i]));
        }
    }

    @Test
    public void heldNotesPauseWhenAKeyIsLifted() {
        // Pianika and Zampona need the loading wait; Bagpipe plays without it.
        Activity pianika = loaded(PianikaActivity.class);
        Activity bagpipe = Screens.open(Bagpipe.class);
        Activity zampona = loaded(Zampona.class);
        Screens.assertPadsPlay(pianika, "soundPool",
                new int[]{R.id.btnDo, R.id.btnRe, R.id.btnMi, R.id.btnFa, R.id.btnSol, R.id.btnLa, R.id.btnSi, R.id.btnDoo,
                        R.id.btnDo2, R.id.btnRe2, R.id.btnMi2, R.id.btnFa2, R.id.btnSol2, R.id.btnLa2, R.id.btnSi2},
                new int[]{R.raw.hohner_soprano_melodica_01_c3, R.raw.hohner_soprano_melodica_02_d3, R.raw.hohner_soprano_melodica_03_e3,
                        R.raw.hohner_soprano_melodica_04_f3, R.raw.hohner_soprano_melodica_05_g3, R.raw.hohner_soprano_melodica_06_a3,
                        R.raw.hohner_soprano_melodica_07_b3, R.raw.hohner_soprano_melodica_08_c4, R.raw.hohner_soprano_melodica_09_d4,
                        R.raw.hohner_soprano_melodica_10_e4, R.raw.hohner_soprano_melodica_11_f4, R.raw.hohner_soprano_melodica_12_g4,
                        R.raw.hohner_soprano_melodica_13_a4, R.raw.hohner_soprano_melodica_14_b4, R.raw.hohner_soprano_melodica_15_c5});
        Screens.assertPadsPlay(bagpipe, "soundPool",
                new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10},
                new int[]{R.raw.a, R.raw.b, R.raw.c, R.raw.d, R.raw.e, R.raw.f, R.raw.g, R.raw.h, R.raw.i, R.raw.zdef});
        Screens.assertPadsPlay(zampona, "soundPool",
                new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13},
                new int[]{R.raw.zsn_62, R.raw.zsn_64, R.raw.zsn_66, R.raw.zsn_67, R.raw.zsn_69, R.raw.zsn_71, R.raw.zsn_72, R.raw.zsn_74, R.raw.zsn_76, R.raw.zsn_78, R.raw.zsn_79, R.raw.zsn_81, R.raw.zsn_83});
        // A loop value of -1 means the held Zampona note repeats until it is stopped.
        assertEquals(-1, Screens.pool(zampona, "soundPool").getResourcePlaybacks(R.raw.zsn_83).get(0).loop);
        int[] keys = {R.id.btnDo, R.id.btn_1, R.id.btn1};
        Activity[] screens = {pianika, bagpipe, zampona};
        for (int i = 0; i < screens.length; i++) {
            PausingSoundPool pool = (PausingSoundPool) Screens.pool(screens[i], "soundPool");
            // The lifts in assertPadsPlay have already set the flag, so it is cleared before each
            // check.
            pool.paused = false;
            Screens.touch(screens[i].findViewById(keys[i]), MotionEvent.ACTION_DOWN);
            // A touch-down alone must not pause the pool.
            assertFalse(pool.paused);
            Screens.touch(screens[i].findViewById(keys[i]), MotionEvent.ACTION_UP);
            // Lifting the key pauses the pool's streams.
            assertTrue(pool.paused);
        }
    }

    @Test
    public void shakesPlayRebanaKacrakanAndTheTickedAngklungKeys() {
        RebanaActivity rebana = Screens.open(RebanaActivity.class);
        // At rest no shake sound may play.
        accelerate(0);
        assertFalse(Screens.pool(rebana, "soundPool").wasResourcePlayed(R.raw.kacrakan));
        accelerate(30);
        assertTrue(Screens.pool(rebana, "soundPool").wasResourcePlayed(R.raw.kacrakan));

        AngklungActivity angklung = loaded(AngklungActivity.class);
        ((CheckBox) angklung.findViewById(R.id.cb_do)).setChecked(true);
        ((CheckBox) angklung.findViewById(R.id.cb_sol)).setChecked(true);
        // Only do and sol are ticked, so the shake must sound keys 0 and 4 and no others.
        accelerate(30);
        ShadowSoundPool pool = Screens.pool(angklung, "soundPool");
        int[] keys = {R.raw.long_do1, R.raw.long_re, R.raw.long_mi, R.raw.long_fa, R.raw.long_sol, R.raw.long_la, R.raw.long_si, R.raw.long_do2};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(i == 0 || i == 4, pool.wasResourcePlayed(keys[i]));
        }
        // The shake plays sol at its normal rate.
        assertEquals(1, pool.getResourcePlaybacks(R.raw.long_sol).get(0).rate, 0);
    }

    @Test
    public void aScreenDestroyedWithoutBackReleasesItsPool() {
        ActivityController<RebanaActivity> rebana = Robolectric.buildActivity(RebanaActivity.class).setup();
        PausingSoundPool pool = (PausingSoundPool) Screens.pool(rebana.get(), "soundPool");
        // Destroyed without back, so only onDestroy can have released the pool.
        rebana.pause().stop().destroy();
        assertTrue(pool.released);
    }

    @Test
    public void beduksDrumStopsBouncingOnceTheScreenIsDestroyed() {
        // Frames advance only with the clock, so any bounce still running would show in the drum's
        // scale during the idles below.
        ShadowChoreographer.setPaused(true);
        ActivityController<BedukActivity> beduk = Robolectric.buildActivity(BedukActivity.class).setup();
        View drum = beduk.get().findViewById(R.id.imageView);
        beduk.pause().stop().destroy();
        // Sixty steps of 50 ms watch the drum for three seconds; its Y scale must stay at 1
        // throughout.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(1, drum.getScaleY(), 0);
        }
    }

    @Test
    public void kecrekanShowsKeepsAndShakesTheChosenShaker() {
        ActivityController<KecrekanActivity> controller = Robolectric.buildActivity(KecrekanActivity.class).setup();
        int[] buttons = {R.id.kecrekan1, R.id.kecrekan2, R.id.kecrekan3, R.id.kecrekan4};
        // The first shaker shows before any choice is made, and a shake plays the maracas sample.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.kecrekan1).getVisibility());
        accelerate(30);
        assertTrue(Screens.pool(controller.get(), "soundPool").wasResourcePlayed(R.raw.maracas));

        controller.get().findViewById(R.id.kec3).performClick();
        // Choosing the third shaker stores 3 under satu in the suara preferences.
        assertEquals(3, controller.get().getSharedPreferences("suara", Context.MODE_PRIVATE).getInt("satu", 0));
        // The first pass checks the choice at once and the second after recreate, so it must come
        // back from the stored preference.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < buttons.length; i++) {
                assertEquals(i == 2, controller.get().findViewById(buttons[i]).getVisibility() == View.VISIBLE);
            }
            controller.recreate();
        }
        accelerate(30);
        // After recreation a shake plays the chosen shaker's casaba sample.
        assertTrue(Screens.pool(controller.get(), "soundPool").wasResourcePlayed(R.raw.casaba));
    }

    /** Presses play, then pause, checking the player and the swap of the two buttons each time. */
    private static void assertPlayThenPause(View play, View pause, Object screen, String player) {
        // Play must start the player and swap the buttons; pause must stop it and swap them back.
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
            // Pausing first brings back the play button that assertPlayThenPause starts from.
            if (k < 2) pause.performClick();
            assertPlayThenPause(play, pause, drum, "mediaPlayer" + (k + 1));
            // Every drum player must loop.
            assertTrue(((MediaPlayer) ReflectionHelpers.getField(drum, "mediaPlayer" + (k + 1))).isLooping());
        }
    }
    @Test
    public void darbukaPlaysOneLoopAtATimeAtTheBarsVolume() {
        DarbukaActivity darbuka = Screens.open(DarbukaActivity.class);
        darbuka.findViewById(R.id.play1).performClick();
        MediaPlayer drums = ReflectionHelpers.getField(darbuka, "drumsPlayer");
        // The drums loop must start playing and looping.
        assertTrue(drums.isPlaying() && drums.isLooping());
        darbuka.findViewById(R.id.play2).performClick();
        MediaPlayer saidi = ReflectionHelpers.getField(darbuka, "saidiPlayer");
        // Starting a second loop stops the first and resets its buttons.
        assertTrue(saidi.isPlaying() && !drums.isPlaying());
        assertEquals(View.VISIBLE, darbuka.findViewById(R.id.play1).getVisibility());
        assertEquals(View.GONE, darbuka.findViewById(R.id.pause1).getVisibility());
        assertEquals(View.GONE, darbuka.findViewById(R.id.play2).getVisibility());
        ((SeekBar) darbuka.findViewById(R.id.seekbar)).setProgress(50);
        // With the volume bar at 50, every player gets 1 - ln 50 / ln 100, about 0.1505.
        for (String player : new String[]{"drumsPlayer", "saidiPlayer", "partyPlayer", "bellyPlayer"}) {
            assertEquals(1 - Math.log(50) / Math.log(100), shadowOf((MediaPlayer) ReflectionHelpers.getField(darbuka, player)).getLeftVolume(), 1e-6);
        }
        darbuka.findViewById(R.id.play1).performClick();
        // Pressing the first play again ends the old drums player; the player now in the field is
        // a new one that still gets the bar's volume.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(drums).getState());
        assertEquals(1 - Math.log(50) / Math.log(100), shadowOf((MediaPlayer) ReflectionHelpers.getField(darbuka, "drumsPlayer")).getLeftVolume(), 1e-6);
        // Pause on the second loop stops it and shows its play button again.
        darbuka.findViewById(R.id.pause2).performClick();
        assertFalse(saidi.isPlaying());
        assertEquals(View.VISIBLE, darbuka.findViewById(R.id.play2).getVisibility());
    }

    @Test
    public void backFinishesEveryInstrumentScreen() {
        // Includes KecrekanActivity, which no tile in AppTest opens.
        Class<?>[] screens = {BedukActivity.class, Pandeiro.class, PianoActivity.class, GendangActivity.class,
                CajoonActivity.class, TalempongActivity.class, RebanaActivity.class, GlassActivity.class,
                TimbalesActivity.class, DrumActivity.class, DarbukaActivity.class, PianikaActivity.class,
                Bagpipe.class, Zampona.class, UduActivity.class, AngklungActivity.class, KecrekanActivity.class};
        for (Class<?> screen : screens) {
            Activity opened = Screens.open(screen.asSubclass(Activity.class));
            opened.onBackPressed();
            assertTrue(opened.isFinishing());
            // Every screen must finish on back; Drum and Darbuka set no result, so they keep the
            // default RESULT_CANCELED.
            boolean setsNoResult = screen == DrumActivity.class || screen == DarbukaActivity.class;
            assertEquals(setsNoResult ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(opened).getResultCode());
        }
    }
}
