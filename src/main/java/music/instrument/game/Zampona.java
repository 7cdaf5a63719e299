/*
 * Runs a touch-played wind instrument screen with 13 note buttons, each looping a sampled sound
 * while held. onCreate builds a SoundPool, shows an ad banner, binds the buttons and schedules
 * loadSounds, which loads the 13 samples 100 ms later and fills soundIdByTune. Every button's
 * touch listener hands its fixed tune number to onNoteTouch, which looks up that number in the
 * shared map to start or pause playback. The pool is released when back is pressed and again in
 * onDestroy, after which no note can play.
 */
package music.instrument.game;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class Zampona extends AppCompatActivity {

    private Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12, button13;
    /**
     * Created in onCreate with room for 5 simultaneous streams on the music stream; a sixth play
     * takes the place of an older stream.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load; they are valid only for the pool that produced them.
     */
    private int sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8, sound9, sound10, sound11, sound12, sound13;
    private Context context;


    /**
     * Maps tune numbers 1 to 13 to SoundPool sample IDs. It is filled only after the delayed task
     * in loadSounds has run, and a note touched before then plays nothing.
     */
    private Map<Integer, Integer> soundIdByTune = new HashMap<>();

    //handle touching button
    private boolean onNoteTouch(int noteTune, MotionEvent event) {
        // Masking drops the pointer-index bits, so the cases below match for single-touch events;
        // multi-touch actions such as ACTION_POINTER_DOWN match no case and are ignored.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // Starts the sample at full left and right volume, priority 0, rate 1, with loop -1 so
            // it repeats until paused.
            case MotionEvent.ACTION_DOWN:
                // The key is missing until the delayed load task has run; then the touch is
                // consumed but stays silent.
                if (soundIdByTune.containsKey(noteTune))
                    soundPool.play(soundIdByTune.get(noteTune), 1, 1, 0, -1, 1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // autoPause pauses every active stream, not only this note's, so lifting one
                // finger silences all notes still held.
                soundPool.autoPause();
                break;
        }
        // Returning true for every action, even unhandled ones, makes the view keep delivering the
        // rest of the gesture, which includes the ACTION_UP that stops the sound.
        return true;
    }

    //mapping each button with sound
    public void loadSounds() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after loadSounds on the thread whose looper created the Handler (the
                // main thread when called from onCreate), so the map is written on the same thread
                // that reads it in touch handling; load returns an ID at once while decoding
                // continues, so an early play may still be silent.
                sound1 = soundPool.load(context, R.raw.zsn_62, 1);
                sound2 = soundPool.load(context, R.raw.zsn_64, 1);
                sound3 = soundPool.load(context, R.raw.zsn_66, 1);
                sound4 = soundPool.load(context, R.raw.zsn_67, 1);
                sound5 = soundPool.load(context, R.raw.zsn_69, 1);
                sound6 = soundPool.load(context, R.raw.zsn_71, 1);
                sound7 = soundPool.load(context, R.raw.zsn_72, 1);
                sound8 = soundPool.load(context, R.raw.zsn_74, 1);
                sound9 = soundPool.load(context, R.raw.zsn_76, 1);
                sound10 = soundPool.load(context, R.raw.zsn_78, 1);
                sound11 = soundPool.load(context, R.raw.zsn_79, 1);
                sound12 = soundPool.load(context, R.raw.zsn_81, 1);
                sound13 = soundPool.load(context, R.raw.zsn_83, 1);

                // Keys 1 to 13 are the numbers the button listeners pass, so button n plays the
                // nth sample loaded above.
                soundIdByTune.put(1, sound1);
                soundIdByTune.put(2, sound2);
                soundIdByTune.put(3, sound3);
                soundIdByTune.put(4, sound4);
                soundIdByTune.put(5, sound5);
                soundIdByTune.put(6, sound6);
                soundIdByTune.put(7, sound7);
                soundIdByTune.put(8, sound8);
                soundIdByTune.put(9, sound9);
                soundIdByTune.put(10, sound10);
                soundIdByTune.put(11, sound11);
                soundIdByTune.put(12, sound12);
                soundIdByTune.put(13, sound13);
            }
        }, 100);
    }

    //back button handling
    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes, and super.onBackPressed starts
        // finishing it, so this call comes first.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        soundPool.release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the activity being destroyed by a path other than the back button.
        soundPool.release();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__zampona);

        // Held so the anonymous Runnable in loadSounds has a Context, since this inside it refers
        // to the Runnable.
        context = this;

        //load soundpool
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        //------------ banner iklan ----------------//
        AdView mAdView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        // The layout must contain a LinearLayout with this ID, or the cast or addView fails.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(mAdView); // display ad
        mAdView.loadAd();

        //maped button on xml
        button1 = (Button) findViewById(R.id.btn1);
        button2 = (Button) findViewById(R.id.btn2);
        button3 = (Button) findViewById(R.id.btn3);
        button4 = (Button) findViewById(R.id.btn4);
        button5 = (Button) findViewById(R.id.btn5);
        button6 = (Button) findViewById(R.id.btn6);
        button7 = (Button) findViewById(R.id.btn7);
        button8 = (Button) findViewById(R.id.btn8);
        button9 = (Button) findViewById(R.id.btn9);
        button10 = (Button) findViewById(R.id.btn10);
        button11 = (Button) findViewById(R.id.btn11);
        button12 = (Button) findViewById(R.id.btn12);
        button13 = (Button) findViewById(R.id.btn13);

        // This only schedules loading, so the listeners below may receive touches before the map
        // is filled; those play nothing.
        loadSounds();


        // Example: button4 passes 4, which the map resolves to the sample loaded from zsn_67.
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(1, event);
            }
        });
        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(2, event);
            }
        });
        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(3, event);
            }
        });
        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(4, event);
            }
        });
        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(5, event);
            }
        });
        button6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(6, event);
            }
        });
        button7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(7, event);
            }
        });
        button8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(8, event);
            }
        });
        button9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(9, event);
            }
        });
        button10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(10, event);
            }
        });
        button11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(11, event);
            }
        });
        button12.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(12, event);
            }
        });
        button13.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onNoteTouch(13, event);
            }
        });
    }


}
