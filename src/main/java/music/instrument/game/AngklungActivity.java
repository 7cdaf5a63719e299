/*
 * Turns eight image keys into a playable scale: touching a key plays its note, and a shake plays
 * every note whose check box is ticked, each with a short animation. onCreate builds the SoundPool
 * first and then calls loadSounds, which after a short delay loads the eight raw clips and fills
 * both the per-note int fields and soundIdMap. The touch handlers reach the pool through playNote
 * and the map, while the shake handler plays the int fields directly. Every handler shares the one
 * pool, which is released when the activity leaves. ShakeDetector is started in onResume, stopped
 * in onStop and destroyed in onDestroy.
 */
package music.instrument.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.device.sensor.shake.ShakeDetector;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class AngklungActivity extends AppCompatActivity {
    /**
     * Key images in scale order; the listeners below pair imageDo with note 1 and so on through
     * imageDu with note 8.
     */
    private ImageView imageDo, imageRe, imageMi, imageFa, imageSol, imageLa, imageSi, imageDu;
    /**
     * Each check box decides whether the key with the matching suffix sounds on shake; they play
     * no part in touch playback.
     */
    private CheckBox checkBoxDo, checkBoxRe, checkBoxMi, checkBoxFa, checkBoxSol, checkBoxLa, checkBoxSi, checkBoxDu;
    private SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load; as int fields they hold 0 until the delayed runnable
     * in loadSounds assigns them.
     */
    private int soundDo1, soundRe, soundMi, soundFa, soundSol, soundLa, soundSi, soundDo2;
    // note number (1..8) -> loaded sound id
    private Map<Integer, Integer> soundIdMap = new HashMap<>();


    /**
     * Plays the note on touch-down, or whenever the event is null, so a caller can trigger a note
     * directly. Returns true in every case, so the key takes the whole gesture and moves or lifts
     * make no sound. A note not yet in soundIdMap, which is filled only once the delayed runnable
     * in loadSounds has run, plays nothing.
     */
    private boolean playNote(int note, MotionEvent event, final View view) {
        if ((event == null || event.getAction() == MotionEvent.ACTION_DOWN) && soundIdMap.containsKey(note)) {
            // Plays at full volume on both channels, priority 0, no loop and normal rate. Only
            // five streams are allowed, so a sixth overlapping note stops an older stream of the
            // same priority.
            soundPool.play(soundIdMap.get(note), 1, 1, 0, 0, 1);
            return true;
        } else return true;
    }


    public void loadSounds() {
        // sounds are loaded after a 100 ms delay
        final Context context = this;

        // The Handler is bound to the calling thread, the main thread when called from onCreate,
        // so the runnable runs there after onCreate has returned and the map is written on the
        // same thread the touch handlers read it on.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // load returns an id at once but decodes in the background, so a note can already
                // be in soundIdMap before its clip is ready, and playing it then gives no sound.
                soundDo1 = soundPool.load(context, R.raw.long_do1, 1);
                soundRe = soundPool.load(context, R.raw.long_re, 1);
                soundMi = soundPool.load(context, R.raw.long_mi, 1);
                soundFa = soundPool.load(context, R.raw.long_fa, 1);
                soundSol = soundPool.load(context, R.raw.long_sol, 1);
                soundLa = soundPool.load(context, R.raw.long_la, 1);
                soundSi = soundPool.load(context, R.raw.long_si, 1);
                soundDo2 = soundPool.load(context, R.raw.long_do2, 1);

                // Keys 1..8 follow the scale order of the clips and match the note numbers the
                // touch listeners pass to playNote.
                soundIdMap.put(1, soundDo1);
                soundIdMap.put(2, soundRe);
                soundIdMap.put(3, soundMi);
                soundIdMap.put(4, soundFa);
                soundIdMap.put(5, soundSol);
                soundIdMap.put(6, soundLa);
                soundIdMap.put(7, soundSi);
                soundIdMap.put(8, soundDo2);
            }
        }, 100);
    }


    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        // The pool is released here on back navigation, and in onDestroy for any other way out.
        soundPool.release();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angklung);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Created before loadSounds because its runnable loads every clip into this pool; five
        // streams at most play at once on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        imageDo = (ImageView) findViewById(R.id.iv_do);
        imageRe = (ImageView) findViewById(R.id.iv_re);
        imageMi = (ImageView) findViewById(R.id.iv_mi);
        imageFa = (ImageView) findViewById(R.id.iv_fa);
        imageSol = (ImageView) findViewById(R.id.iv_sol);
        imageLa = (ImageView) findViewById(R.id.iv_la);
        imageSi = (ImageView) findViewById(R.id.iv_si);
        imageDu = (ImageView) findViewById(R.id.iv_du);
        checkBoxDo = (CheckBox) findViewById(R.id.cb_do);
        checkBoxRe = (CheckBox) findViewById(R.id.cb_re);
        checkBoxMi = (CheckBox) findViewById(R.id.cb_mi);
        checkBoxFa = (CheckBox) findViewById(R.id.cb_fa);
        checkBoxSol = (CheckBox) findViewById(R.id.cb_sol);
        checkBoxLa = (CheckBox) findViewById(R.id.cb_la);
        checkBoxSi = (CheckBox) findViewById(R.id.cb_si);
        checkBoxDu = (CheckBox) findViewById(R.id.cb_du);

        // Must follow the SoundPool creation above; the touch keys stay silent until the delayed
        // load has filled soundIdMap.
        loadSounds();

        imageDo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                // The press animation is reloaded and restarted on every event the key receives,
                // moves and lift included, while playNote sounds only on touch-down.
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageDo.startAnimation(button);
                return playNote(1, event, view);
            }
        });

        imageRe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageRe.startAnimation(button);
                return playNote(2, event, view);
            }
        });

        imageMi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageMi.startAnimation(button);
                return playNote(3, event, view);
            }
        });

        imageFa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageFa.startAnimation(button);
                return playNote(4, event, view);
            }
        });

        imageSol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageSol.startAnimation(button);
                return playNote(5, event, view);
            }
        });

        imageLa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageLa.startAnimation(button);
                return playNote(6, event, view);
            }
        });

        imageSi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageSi.startAnimation(button);
                return playNote(7, event, view);
            }
        });

        // imageDu is the eighth key and plays note 8, the clip loaded from long_do2.
        imageDu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                Animation button = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.button);
                imageDu.startAnimation(button);
                return playNote(8, event, view);
            }
        });

        // on shake, play every checked note
        ShakeDetector.create(this, new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                // One shake animation instance is shared by all ticked keys, so they move in step;
                // unticked keys neither sound nor move.
                Animation shake = AnimationUtils.loadAnimation(AngklungActivity.this, R.anim.shake);
                if (checkBoxDo.isChecked()) {
                    // Plays from the int field rather than through playNote or soundIdMap, so this
                    // path has no map check.
                    soundPool.play(soundDo1, 1, 1, 0, 0, 1);
                    imageDo.startAnimation(shake);
                }
                if (checkBoxRe.isChecked()) {
                    soundPool.play(soundRe, 1, 1, 0, 0, 1);
                    imageRe.startAnimation(shake);
                }
                if (checkBoxMi.isChecked()) {
                    soundPool.play(soundMi, 1, 1, 0, 0, 1);
                    imageMi.startAnimation(shake);
                }
                if (checkBoxFa.isChecked()) {
                    soundPool.play(soundFa, 1, 1, 0, 0, 1);
                    imageFa.startAnimation(shake);
                }
                if (checkBoxSol.isChecked()) {
                    soundPool.play(soundSol, 1, 1, 0, 0, 1);
                    imageSol.startAnimation(shake);
                }
                if (checkBoxLa.isChecked()) {
                    soundPool.play(soundLa, 1, 1, 0, 0, 1);
                    imageLa.startAnimation(shake);
                }
                if (checkBoxSi.isChecked()) {
                    soundPool.play(soundSi, 1, 1, 0, 0, 1);
                    imageSi.startAnimation(shake);
                }
                if (checkBoxDu.isChecked()) {
                    soundPool.play(soundDo2, 1, 1, 0, 0, 1);
                    imageDu.startAnimation(shake);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ShakeDetector.create in onCreate; releasing the pool afterwards frees every
        // loaded clip.
        ShakeDetector.destroy();
        soundPool.release();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume and stopped in onStop, so shake detection runs from every resume
        // until the activity is no longer visible.
        ShakeDetector.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        ShakeDetector.stop();
    }

}
