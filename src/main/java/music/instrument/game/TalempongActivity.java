/*
 * Runs a talempong screen of seven buttons, each with an ACTION_DOWN touch listener that animates
 * the button and plays its own preloaded sample from one shared SoundPool. Two of the buttons are
 * hidden at start, so only five are reachable. The pool is released on back press and in
 * onDestroy, and the pause and resume hooks add nothing beyond the superclass.
 */
package music.instrument.game;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class TalempongActivity extends AppCompatActivity {

    /**
     * button1b and button2b are set to GONE in onCreate, yet they still get listeners.
     */
    private Button button1, button2, button3, button4, button5, button1b, button2b;
    SoundPool soundPool;
    /**
     * Mapping used below: button1 to tl1, buttons 2 to 5 to talempong_2 to talempong_5, button1b
     * to tambua, button2b to tambua2.
     */
    int soundTalempong5, soundTalempong2, soundTambua, soundTl1, soundTalempong3, soundTalempong4, soundTambua2;

    @Override
    public void onBackPressed() {
        // Releases the pool before finishing, and returns RESULT_OK with an empty Intent to the
        // caller.
        soundPool.release();
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool however the activity ends, including paths that bypass onBackPressed.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talempong);

        // Seven samples are loaded, but the limit of 5 applies only to streams playing at once.
        // Priority is 0 for every sound, so a sixth simultaneous hit stops an earlier stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        //ADS
        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        // The banner view is added to banner_container, and loadAd then fetches the ad without
        // blocking.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        button1 = findViewById(R.id.btn_1);
        button2 = findViewById(R.id.btn_2);
        button3 = findViewById(R.id.btn_3);
        button4 = findViewById(R.id.btn_4);
        button5 = findViewById(R.id.btn_5);
        button1b = findViewById(R.id.btn_1b);
        button2b = findViewById(R.id.btn_2b);
        // GONE hides these buttons and removes the space they take in the layout. Their listeners
        // below only fire if code makes them visible again.
        button1b.setVisibility(View.GONE);
        button2b.setVisibility(View.GONE);

        // load returns before decoding finishes, so taps made right after the screen opens may be
        // silent.
        soundTl1 = soundPool.load(this, R.raw.tl1, 1);
        soundTalempong2 = soundPool.load(this, R.raw.talempong_2, 1);
        soundTalempong3 = soundPool.load(this, R.raw.talempong_3, 1);
        soundTalempong4 = soundPool.load(this, R.raw.talempong_4, 1);
        soundTalempong5 = soundPool.load(this, R.raw.talempong_5, 1);
        soundTambua = soundPool.load(this, R.raw.tambua, 1);
        soundTambua2 = soundPool.load(this, R.raw.tambua2, 1);

        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A null event is treated as a press. Otherwise only ACTION_DOWN plays, giving one
                // note per touch.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button1.startAnimation(buttonTal);
                    // Full volume on both channels, priority 0, no loop, normal rate.
                    soundPool.play(soundTl1, 1, 1, 0, 0, 1);
                }
                // Consuming every event stops the Button from handling its own press and click.
                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button2.startAnimation(buttonTal);
                    soundPool.play(soundTalempong2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button3.startAnimation(buttonTal);
                    soundPool.play(soundTalempong3, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button4.startAnimation(buttonTal);
                    soundPool.play(soundTalempong4, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button5.startAnimation(buttonTal);
                    soundPool.play(soundTalempong5, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        // The tambua listener is reachable only once button1b is made visible.
        button1b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button1b.startAnimation(buttonTal);
                    soundPool.play(soundTambua, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        // The tambua2 listener is reachable only once button2b is made visible.
        button2b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonTal = AnimationUtils.loadAnimation(TalempongActivity.this, R.anim.button);
                    button2b.startAnimation(buttonTal);
                    soundPool.play(soundTambua2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });


    }

    @Override
    protected void onPause() {
        // The pool is neither paused nor released here; that happens only in onBackPressed and
        // onDestroy.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
