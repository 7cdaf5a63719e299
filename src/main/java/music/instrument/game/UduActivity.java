/*
 * Shows the udu screen: four buttons, each playing one preloaded sample when touched down.
 * onCreate creates the SoundPool, adds a banner ad, loads the bass, tone, slap and mute samples,
 * and stores their ids in the fields that the touch listeners read. Each listener consumes the
 * whole gesture, so only the touch-down makes a sound and moves or lifts do nothing.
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
 * Udu screen: four pads, each playing its own sample on touch-down through one SoundPool,
 * which lives from onCreate until back is pressed or the screen is destroyed.
 */
public class UduActivity extends AppCompatActivity {
    /**
     * Filled by load in onCreate and read by play in the listeners; a pad touched before its
     * sample has loaded stays silent.
     */
    int bassSoundId;
    int toneSoundId;
    int slapSoundId;
    int muteSoundId;
    SoundPool soundPool;
    private Button bassButton;
    private Button toneButton;
    private Button slapButton;
    private Button muteButton;

    @Override
    public void onBackPressed() {
        // Set ahead of super, which finishes the screen, so RESULT_OK reaches the caller.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        // After release no pad may play again.
        soundPool.release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the path where the screen goes away without back, so the pool is released in both
        // cases.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_udu);

        // Up to five samples may sound together on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout container = (LinearLayout) this.findViewById(R.id.banner_container);
        container.addView(adView);
        adView.loadAd();

        bassButton = (Button) this.findViewById(R.id.btn_bass);
        toneButton = (Button) this.findViewById(R.id.btn_tone);
        slapButton = (Button) this.findViewById(R.id.btn_slap);
        muteButton = (Button) this.findViewById(R.id.btn_mute);

        // Each load returns its id at once while the sample itself is decoded in the background.
        bassSoundId = soundPool.load(this, R.raw.udu_bass, 1);
        toneSoundId = soundPool.load(this, R.raw.udu_tone, 1);
        slapSoundId = soundPool.load(this, R.raw.udu_slap, 1);
        muteSoundId = soundPool.load(this, R.raw.udu_mute, 1);

        bassButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Both channels at full volume, priority 0, no repeat and rate 1, which
                    // ScreensTest asserts.
                    soundPool.play(bassSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });
        // Built like the bass pad, with the tone sample's id.
        toneButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(toneSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                return true;
            }
        });
        slapButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(slapSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                return true;
            }
        });
        muteButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(muteSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                return true;
            }
        });
    }
}
