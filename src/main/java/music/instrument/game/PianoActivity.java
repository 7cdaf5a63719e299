package music.instrument.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import music.instrument.game.utils.ActivityTrackingApp;
import music.instrument.game.utils.BlackLayout;

/**
 * Piano screen: 20 white keys in a row and a BlackLayout of 20 black keys over them. Each key
 * carries a tune number, the MIDI note of its sample (piano_51 to piano_84), and plays it on
 * touch-down.
 */
public class PianoActivity extends AppCompatActivity {
    // white keys, left to right: E3 to C6
    private static final int[] WHITE_TUNES = {52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76, 77, 79, 81, 83, 84};
    // black keys by BlackLayout slot. Slots 1, 5, 8, 12, 15 and 19 are hidden by BlackLayout and
    // have no tune (0).
    private static final int[] BLACK_TUNES = {51, 0, 54, 56, 58, 0, 61, 63, 0, 66, 68, 70, 0, 73, 75, 0, 78, 80, 82, 0};

    private SoundPool soundPool;
    // tune number -> loaded sound id
    private Map<Integer, Integer> soundIdByTune = new HashMap<>();

    // plays a tune's sample and bounces its key
    private void playTune(int tune, View key) {
        Animation button = AnimationUtils.loadAnimation(this, R.anim.button);
        key.startAnimation(button);
        soundPool.play(soundIdByTune.get(tune), 1, 1, 0, 0, 1);
    }

    // makes one key, loads its sample and plays it on touch-down
    private void addKey(ViewGroup keys, final int tune, int color, ViewGroup.LayoutParams params) {
        final Button key = new Button(this);
        key.setBackgroundColor(color);
        keys.addView(key, params);
        if (tune == 0) return;
        soundIdByTune.put(tune, soundPool.load(this, getResources().getIdentifier("piano_" + tune, "raw", getPackageName()), 1));
        key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-down plays. Returning true takes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playTune(tune, key);
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_OK, new Intent());
        soundPool.release();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);
        ActivityTrackingApp.getInstance().addActivity(this);

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.c);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.a();

        LinearLayout whiteKeys = (LinearLayout) findViewById(R.id.white_keys);
        BlackLayout blackKeys = (BlackLayout) findViewById(R.id.black_keys);
        for (int tune : WHITE_TUNES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 0, 1, 0);
            addKey(whiteKeys, tune, Color.WHITE, params);
        }
        for (int tune : BLACK_TUNES) {
            addKey(blackKeys, tune, Color.BLACK, new ViewGroup.LayoutParams(0, 0));
        }
    }
}
