/*
 * Shows the timbales screen: four buttons, each playing one preloaded sample when touched down.
 * onCreate builds the SoundPool, adds a banner ad, loads the four samples and keeps their ids in
 * the fields that the touch listeners read. Every listener consumes the whole gesture, so a move
 * or a lift never plays again or turns into a click.
 */
package music.instrument.game;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Timbales screen: four pads, each playing its own sample on touch-down through one SoundPool,
 * which lives from onCreate until back is pressed or the screen is destroyed.
 */
public class TimbalesActivity extends AppCompatActivity {
    /**
     * Sound ids returned by load in onCreate; play uses them, and a touch before a sample has
     * finished loading gives no sound.
     */
    int highSoundId;
    int lowSoundId;
    int rimSoundId;
    int bellSoundId;
    SoundPool soundPool;
    private Button highButton;
    private Button lowButton;
    private Button rimButton;
    private Button bellButton;

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super finishes the screen, so the caller receives it.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        // After release no pad may play again.
        soundPool.release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs when the screen is destroyed without back, so the pool is freed on either
        // path.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timbales);

        // At most five samples sound at once, so quick hits across the pads can overlap.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout container = (LinearLayout) this.findViewById(R.id.banner_container);
        container.addView(adView);
        adView.loadAd();

        highButton = (Button) this.findViewById(R.id.btn_high);
        lowButton = (Button) this.findViewById(R.id.btn_low);
        rimButton = (Button) this.findViewById(R.id.btn_rim);
        bellButton = (Button) this.findViewById(R.id.btn_bell);

        // Loading runs in the background: the ids are valid at once, but a sample may not be ready
        // on the very first touch.
        highSoundId = soundPool.load(this, R.raw.timbales_high, 1);
        lowSoundId = soundPool.load(this, R.raw.timbales_low, 1);
        rimSoundId = soundPool.load(this, R.raw.timbales_rim, 1);
        bellSoundId = soundPool.load(this, R.raw.timbales_bell, 1);

        highButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Full volume on both sides, priority 0, played once at normal rate, as
                    // ScreensTest checks.
                    soundPool.play(highSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });
        // Same pattern as the high pad, reading its own sample id.
        lowButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(lowSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                return true;
            }
        });
        rimButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(rimSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                return true;
            }
        });
        bellButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(bellSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                return true;
            }
        });
    }
}
