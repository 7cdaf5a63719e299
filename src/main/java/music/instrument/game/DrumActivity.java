/*
 * Runs a drum-kit screen with eight tap pads and three looping backing tracks. onCreate builds one
 * SoundPool, loads eight short samples into it and records their ids in soundIds under keys 1 to
 * 8. Each pad's touch listener passes its own number to playSound, which looks the id up and plays
 * it once. Three MediaPlayers, each paired with a play and a pause button, run the backing loops,
 * and each pair's visibility is swapped so only one of the two shows. onPause stops every loop and
 * resets the buttons, and onDestroy releases the players and the pool.
 */
package music.instrument.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class DrumActivity extends AppCompatActivity {
    /**
     * Shared by all eight pads and created in onCreate with room for five samples sounding at
     * once.
     */
    private SoundPool soundPool;
    private Button greenButton;
    private Button hotBlueButton;
    private Button hotPinkButton;
    private Button lightBlueButton;
    private Button orangeButton;
    private Button purpleButton;
    private Button redButton;
    private Button yellowButton;
    /**
     * Backing-track players, one per play/pause pair; onCreate gives each a bare placeholder so
     * the fields are not null when the pause, back or lifecycle handlers reach them before any
     * play button is pressed.
     */
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;
    private MediaPlayer mediaPlayer3;
    private Button play1Button;
    private Button pause1Button;
    private Button play2Button;
    private Button pause2Button;
    private Button play3Button;
    private Button pause3Button;
    private int crashJazzSoundId;
    private int tom2SoundId;
    private int tom3SoundId;
    private int floorSoundId;
    private int crashSplashSoundId;
    private int snareSoundId;
    private int tom1SoundId;
    private int kickSoundId;
    /**
     * Holds the activity itself so the anonymous listeners can pass it to MediaPlayer.create and
     * SoundPool.load.
     */
    private Context context;

    /**
     * Maps a pad number to its SoundPool sample id; onCreate fills keys 1 to 8.
     */
    private Map<Integer, Integer> soundIds = new HashMap<>();
    /**
     * Added to the pad number before the lookup; it stays 0 here, so pad n reads key n.
     */
    private int soundOffset = 0;

    /**
     * Plays the pad's sample on the first finger down, after ACTION_MASK strips the pointer-index
     * bits from the action. The key soundOffset + pad must exist in soundIds: with offset 0 and
     * pad 3 it reads key 3, the tom3 id, while a missing key yields null, which throws
     * NullPointerException when unboxed to int. Returning false leaves the event unconsumed, so
     * the Button still runs its own touch handling.
     */
    private boolean playSound(int pad, MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            int soundId = soundIds.get(soundOffset + pad);
            // Full volume on both channels, priority 0, loop 0 so the sample plays once, and
            // normal rate 1.0.
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, stops all three loops and releases the pool; onPause
        // and onDestroy then run as the activity finishes.
        super.onBackPressed();
        mediaPlayer1.stop();
        mediaPlayer2.stop();
        mediaPlayer3.stop();
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum);

        // STREAM_MUSIC ties the pad hits to the media volume, and at most five samples mix at
        // once.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        context = this;
        mediaPlayer1 = new MediaPlayer();
        mediaPlayer2 = new MediaPlayer();
        mediaPlayer3 = new MediaPlayer();

        // Builds a 50dp-high banner with the placement id from a string resource and adds it to
        // the layout's banner container before loading it.
        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        greenButton = (Button) findViewById(R.id.btn_green);
        hotBlueButton = (Button) findViewById(R.id.btn_hotblue);
        hotPinkButton = (Button) findViewById(R.id.btn_hotpink);
        lightBlueButton = (Button) findViewById(R.id.btn_lightblue);
        orangeButton = (Button) findViewById(R.id.btn_orange);
        purpleButton = (Button) findViewById(R.id.btn_purple);
        redButton = (Button) findViewById(R.id.btn_red);
        yellowButton = (Button) findViewById(R.id.btn_yellow);
        play1Button = (Button) findViewById(R.id.play1);
        pause1Button = (Button) findViewById(R.id.pause1);
        play2Button = (Button) findViewById(R.id.play2);
        pause2Button = (Button) findViewById(R.id.pause2);
        play3Button = (Button) findViewById(R.id.play3);
        pause3Button = (Button) findViewById(R.id.pause3);
        // Only the first two play buttons are hidden here; the layout decides which of the other
        // play and pause buttons show at start.
        play1Button.setVisibility(View.GONE);
        play2Button.setVisibility(View.GONE);

        // Stops loop 1 and swaps the pair so only its play button shows.
        pause1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer1.stop();
                play1Button.setVisibility(View.VISIBLE);
                pause1Button.setVisibility(View.GONE);
            }

        });
        pause2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer2.stop();
                play2Button.setVisibility(View.VISIBLE);
                pause2Button.setVisibility(View.GONE);
            }

        });
        // Each play button releases its old player and builds a fresh looping one, as the darbuka
        // screen does, because its pause button stops rather than pauses.
        play1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old player is released before the field is overwritten so its resources are
                // freed. MediaPlayer.create returns a player that is already prepared, so start
                // can follow at once, and setLooping then makes it repeat.
                mediaPlayer1.release();
                mediaPlayer1 = MediaPlayer.create(context, R.raw.drum_loop1);
                mediaPlayer1.start();
                mediaPlayer1.setLooping(true);
                play1Button.setVisibility(View.GONE);
                pause1Button.setVisibility(View.VISIBLE);
            }

        });
        play2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer2.release();
                mediaPlayer2 = MediaPlayer.create(context, R.raw.drum_loop2);
                mediaPlayer2.start();
                mediaPlayer2.setLooping(true);
                play2Button.setVisibility(View.GONE);
                pause2Button.setVisibility(View.VISIBLE);
            }

        });
        play3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer3.release();
                mediaPlayer3 = MediaPlayer.create(context, R.raw.drum_loop3);
                mediaPlayer3.start();
                mediaPlayer3.setLooping(true);
                play3Button.setVisibility(View.GONE);
                pause3Button.setVisibility(View.VISIBLE);
            }

        });
        pause3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer3.stop();
                play3Button.setVisibility(View.VISIBLE);
                pause3Button.setVisibility(View.GONE);
            }

        });

        // SoundPool.load returns the id at once while decoding goes on in the background, so a pad
        // touched before its sample is ready may stay silent.
        crashJazzSoundId = soundPool.load(context, R.raw.crashl_jazz, 1);
        tom2SoundId = soundPool.load(context, R.raw.tom2_heavy, 1);
        tom3SoundId = soundPool.load(context, R.raw.tom3_heavy, 1);
        floorSoundId = soundPool.load(context, R.raw.floor_heavy, 1);
        crashSplashSoundId = soundPool.load(context, R.raw.crashm_splash, 1);
        snareSoundId = soundPool.load(context, R.raw.snare_bold, 1);
        tom1SoundId = soundPool.load(context, R.raw.tom1_heavy, 1);
        kickSoundId = soundPool.load(context, R.raw.kick_heavy, 1);

        // Keys match the numbers the touch listeners below pass to playSound: green is 1, hot blue
        // 2, and so on through yellow 8 for the kick.
        soundIds.put(1, crashJazzSoundId);
        soundIds.put(2, tom2SoundId);
        soundIds.put(3, tom3SoundId);
        soundIds.put(4, floorSoundId);
        soundIds.put(5, crashSplashSoundId);
        soundIds.put(6, snareSoundId);
        soundIds.put(7, tom1SoundId);
        soundIds.put(8, kickSoundId);

        // Each listener passes a fixed pad number matching its soundIds key, and because playSound
        // returns false the buttons keep their normal pressed feedback.
        greenButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(1, event);
            }
        });
        hotBlueButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(2, event);
            }
        });
        hotPinkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(3, event);
            }
        });
        lightBlueButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(4, event);
            }
        });
        orangeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(5, event);
            }
        });
        purpleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(6, event);
            }
        });
        redButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(7, event);
            }
        });
        yellowButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return playSound(8, event);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all three players whenever the screen leaves the foreground, not only on back,
        // and shows their play buttons again.
        mediaPlayer1.stop();
        mediaPlayer2.stop();
        mediaPlayer3.stop();
        play1Button.setVisibility(View.VISIBLE);
        pause1Button.setVisibility(View.GONE);
        play2Button.setVisibility(View.VISIBLE);
        pause2Button.setVisibility(View.GONE);
        play3Button.setVisibility(View.VISIBLE);
        pause3Button.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Frees the three players and the pool; the loops no longer need stopping here because
        // onPause has already stopped them.
        super.onDestroy();
        mediaPlayer1.release();
        mediaPlayer2.release();
        mediaPlayer3.release();
        soundPool.release();
    }
}
