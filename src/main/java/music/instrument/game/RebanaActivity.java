/*
 * Runs a drum screen: it builds one shared SoundPool, preloads six samples into it and attaches an
 * ACTION_DOWN touch listener to each of five buttons that animates the button and plays its
 * sample. A shake callback plays the sixth sample. The detector is created in onCreate, started in
 * onResume, stopped in onStop and destroyed in onDestroy. The pool is released on back press and
 * again in onDestroy.
 */
package music.instrument.game;

import android.content.Context;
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

import com.device.sensor.shake.ShakeDetector;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Drum screen with five tap pads, each playing one preloaded rebana sample, plus a kacrakan sample
 * played whenever ShakeDetector reports a shake.
 */
public class RebanaActivity extends AppCompatActivity {

    private Button button1, button2, button3, button4, button5;
    /**
     * Shared by every touch listener and the shake callback; it lives from onCreate until one of
     * the release calls.
     */
    SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load; each is passed to play by exactly one listener.
     */
    int soundRebana1, soundRebana2, soundRebana3, soundRebana4, soundRebana2Copy, soundKacrakan;
    Context context;

    @Override
    public void onBackPressed() {
        // The pool is released before the activity finishes, and the caller receives RESULT_OK
        // with an empty Intent.
        soundPool.release();
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebana);

       // At most 5 streams play at once; a sixth play stops an earlier stream rather than failing.
       // The last argument is the unused source-quality value.
       soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        //ADS
        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        // The banner view is added to the layout's container, and loadAd then fetches the ad
        // without blocking.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        context =this;

        button1 = findViewById(R.id.btn1);
        button2 = findViewById(R.id.btn2);
        button3 = findViewById(R.id.btn3);
        button4 = findViewById(R.id.btn4);
        button5 = findViewById(R.id.btn5);

        // Loading is asynchronous, so a tap that arrives before a sample finishes decoding plays
        // nothing; play's return value is ignored.
        soundRebana1 = soundPool.load(this, R.raw.rebana1, 1);
        soundRebana2 = soundPool.load(this, R.raw.rebana2, 1);
        soundRebana3 = soundPool.load(this, R.raw.rebana3, 1);
        soundRebana4 = soundPool.load(this, R.raw.rebana4, 1);
        // The same rebana2 resource is loaded a second time, giving button5 its own sound ID.
        soundRebana2Copy = soundPool.load(this, R.raw.rebana2, 1);
        soundKacrakan = soundPool.load(this, R.raw.kacrakan, 1);

        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN triggers a sound, so one press plays one hit and later move or
                // up events do nothing. The null check lets a null event through as a press.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonRebana = AnimationUtils.loadAnimation(context, R.anim.button);
                    // A new Animation is loaded on each tap, so rapid taps restart the effect
                    // instead of sharing one running instance.
                    button1.startAnimation(buttonRebana);
                    // Equal left and right volume of 1, priority 0, loop 0 (play once), rate 1
                    // (normal pitch).
                    soundPool.play(soundRebana1, 1, 1, 0, 0, 1);
                }
                // Returning true consumes every event, so the button's own press and click
                // handling never runs.
                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonRebana = AnimationUtils.loadAnimation(context, R.anim.button);
                    button2.startAnimation(buttonRebana);
                    soundPool.play(soundRebana2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonRebana = AnimationUtils.loadAnimation(context, R.anim.button);
                    button3.startAnimation(buttonRebana);
                    soundPool.play(soundRebana3, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonRebana = AnimationUtils.loadAnimation(context, R.anim.button);
                    button4.startAnimation(buttonRebana);
                    soundPool.play(soundRebana4, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ...Respond to down touch...

                    Animation buttonRebana = AnimationUtils.loadAnimation(context, R.anim.button);
                    button5.startAnimation(buttonRebana);
                    soundPool.play(soundRebana2Copy, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        // The shake callback uses the same pool as the pads, so shakes and taps share the
        // five-stream limit.
        ShakeDetector.create(RebanaActivity.this, new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                soundPool.play(soundKacrakan, 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The detector is torn down before the pool is released.
        ShakeDetector.destroy();
        soundPool.release();
    }

    @Override
    protected void onPause() {
        // Nothing is paused here, so shake detection continues until onStop.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts detection each time the screen returns to the foreground, pairing with stop in
        // onStop.
        ShakeDetector.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShakeDetector.stop();
    }
}
