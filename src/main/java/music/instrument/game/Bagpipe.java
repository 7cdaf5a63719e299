/*
 * Plays ten sound clips, one per button, that sound only while the button is held. onCreate builds
 * the SoundPool through createSoundPool, loads the ten raw clips into it, and gives each button a
 * touch listener that starts its clip on touch-down and pauses the pool on lift or cancel. Every
 * listener shares the one pool, so lifting any finger pauses all sounds then playing, including
 * those of buttons still held. The pool is released in onBackPressed and in onDestroy.
 */
package music.instrument.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Bagpipe extends AppCompatActivity {
    /**
     * Buttons in layout order; button1 through button9 play clips a to i, and button10 plays zdef.
     */
    private Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button10;
    private SoundPool soundPool;
    /**
     * Sound ids returned by load in onCreate, one per button and in the same order as the buttons.
     */
    private int soundA, soundB, soundC, soundD, soundE, soundF, soundG, soundH, soundI, soundZdef;
    private boolean playing = false;
    private boolean ready = true;


    /**
     * Picks a builder by SDK level; both branches end with the same pool of five streams on the
     * music stream, so playback behaves alike on every version.
     */
    @SuppressWarnings("deprecation")
    private void createSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolApi21();
        } else {
            createLegacySoundPool();
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    protected void createSoundPoolApi21() {
        new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Five streams may play at once; a sixth play stops the oldest stream of equal priority,
        // and every play in this class uses priority 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }


    protected void createLegacySoundPool() {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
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
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool and all its loaded clips when the activity is destroyed.
        soundPool.release();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babgpipe);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The pool must exist before the load calls below and before any touch listener can fire.
        createSoundPool();

        button1 = (Button) findViewById(R.id.btn_1);
        button2 = (Button) findViewById(R.id.btn_2);
        button3 = (Button) findViewById(R.id.btn_3);
        button4 = (Button) findViewById(R.id.btn_4);
        button5 = (Button) findViewById(R.id.btn_5);
        button6 = (Button) findViewById(R.id.btn_6);
        button7 = (Button) findViewById(R.id.btn_7);
        button8 = (Button) findViewById(R.id.btn_8);
        button9 = (Button) findViewById(R.id.btn_9);
        button10 = (Button) findViewById(R.id.btn_10);

        // load returns an id at once and decodes in the background, so a press made before a clip
        // has finished loading plays nothing.
        soundA = soundPool.load(this, R.raw.a, 1);
        soundB = soundPool.load(this, R.raw.b, 1);
        soundC = soundPool.load(this, R.raw.c, 1);
        soundD = soundPool.load(this, R.raw.d, 1);
        soundE = soundPool.load(this, R.raw.e, 1);
        soundF = soundPool.load(this, R.raw.f, 1);
        soundG = soundPool.load(this, R.raw.g, 1);
        soundH = soundPool.load(this, R.raw.h, 1);
        soundI = soundPool.load(this, R.raw.i, 1);
        soundZdef = soundPool.load(this, R.raw.zdef, 1);

        // each button plays its sound while held and pauses on release
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with ACTION_MASK keeps only the action code and drops the pointer-index
                // bits. A second finger therefore arrives as ACTION_POINTER_DOWN and matches no case
                // here.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Plays once (loop 0) at full volume and normal rate; a clip shorter than
                        // the hold ends on its own, and a press while another button is held adds
                        // a stream rather than replacing it.
                        soundPool.play(soundA, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // autoPause pauses every active stream in the pool, not only this
                        // button's, so releasing one button silences every other button still
                        // held. Nothing here resumes the paused streams, and the next press starts
                        // a fresh stream from the clip's beginning.
                        soundPool.autoPause();
                        break;
                }

                // Returning false lets the Button's own touch handling run too, so it still shows
                // its pressed state and, being clickable, keeps receiving the gesture up to
                // ACTION_UP, which this listener needs to pause the sound.
                return false;
            }
        });

        // Buttons two to nine repeat button1's handling, each with the next clip in order, b
        // through i.
        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundB, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundC, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundD, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundE, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundF, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundG, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundH, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        soundPool.play(soundI, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });

        button10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The tenth button plays the zdef clip with the same hold-to-sound,
                        // release-pauses-all handling as the other nine.
                        soundPool.play(soundZdef, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        soundPool.autoPause();
                        break;
                }
                return false;
            }
        });
    }


}
