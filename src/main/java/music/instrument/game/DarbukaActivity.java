/*
 * Runs a darbuka screen with two kinds of sound: twelve one-shot pad hits played through a shared
 * SoundPool, and four looping backing tracks, each held in its own MediaPlayer. Touch listeners on
 * buttons, images and the drum layout pass a pad number to playPad, which looks up the sample in
 * soundIds and plays it on finger-down. Each loop has a play and a pause button whose visibility
 * is swapped so one of the pair shows; starting one loop pauses the others and rebuilds its own
 * player. The seek bar sets loopVolume for the loop players, and the lifecycle methods stop the
 * loops on pause, stop and back, then release every player and the pool in onDestroy.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps every player and view in fields, so the anonymous listeners built in onCreate and the
 * lifecycle methods share them. The loop players are replaced on each play press, so each listener
 * reads the current field rather than an instance captured earlier.
 */
public class DarbukaActivity extends AppCompatActivity {
    /**
     * Maps pad numbers 1 to 12 to the sample ids that SoundPool.load returned. It is filled once
     * in onCreate and read only by playPad.
     */
    private final Map<Integer, Integer> soundIds = new HashMap<>();
    /**
     * Added to the pad number before the lookup in soundIds. It stays 0 here, so pad n plays the
     * sample stored under key n.
     */
    private int bankOffset = 0;
    /**
     * The loop volume the seek bar last set, given to each loop player as it is built.
     */
    private float loopVolume = 1.0f;
    /**
     * Shared by all twelve pads. It was built with room for five streams, so at most five pad
     * sounds overlap.
     */
    private SoundPool soundPool;
    /**
     * Sample ids from SoundPool.load, used only to fill soundIds. No code plays them directly by
     * these fields.
     */
    private int dumSoundId;
    private int ka2SoundId;
    private int rollSoundId;
    private int kaSoundId;
    private int taktuSoundId;
    private int dekSoundId;
    private int roll2SoundId;
    private int slapSoundId;
    private int kaCloseSoundId;
    private int uo1SoundId;
    private int uo2SoundId;
    private int dum2SoundId;
    /**
     * The drum body view. Pads 1 to 7 and pad 12 animate it, and it is itself the touch target for
     * pad 12.
     */
    private LinearLayout darbukaLayout;
  /**
   * One player per backing loop. Each starts as an empty MediaPlayer from onCreate and is released
   * and replaced by MediaPlayer.create on every press of its play button.
   */
  private MediaPlayer drumsPlayer;
    private MediaPlayer saidiPlayer;
    private MediaPlayer partyPlayer;
    private MediaPlayer bellyPlayer;
    /**
     * Image pads for samples 8 to 11. Each one animates itself when touched, not the drum body.
     */
    private ImageView padImage11;
    private ImageView padImage22;
    private ImageView padImage33;
    private ImageView padImage44;
    /**
     * Play buttons for loops 1 to 4, in the order drums, saidi, party and belly. The listeners and
     * onPause keep one button of each play and pause pair visible and set the other to GONE.
     */
    private Button playButton1;
    private Button playButton2;
    private Button playButton3;
    private Button playButton4;
    private Button pauseButton1;
    private Button pauseButton2;
    private Button pauseButton3;
    private Button pauseButton4;
    /**
     * Set to this in onCreate. The listeners use it to load animations and create players.
     */
    private Context context;
    Button padButton1, padButton2, padButton3, padButton4, padButton5, padButton6, padButton7;
    /**
     * Plays the sample for bankOffset + pad on finger-down and does nothing for any other action,
     * such as move or up. Masking with ACTION_MASK removes the pointer index bits, so a second
     * finger's ACTION_POINTER_DOWN does not match and plays nothing. The sum must be a key in
     * soundIds, 1 to 12 here; a missing key gives null, and unboxing it for play throws.
     */
    private boolean playPad(final int pad, final MotionEvent event) {
                /*
                 * Respond to MotionEvent.ACTION_DOWN events only, by
                 * playing the corresponding pad.
                 */
        if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)) {
            // Left and right volume are fixed at 1.0, so the seek bar does not change pad hits;
            // only the loop players read loopVolume.
            soundPool.play(soundIds.get(bankOffset + pad), 1.0f, 1.0f, 0, 0,
                    1.0f);
        }
/*
                 * Return false so the event is not consumed.
                 */
        return false;
    }

    /**
     * Runs the default back handling first. It then stops all four loops, whether or not they were
     * playing, and releases the pad pool.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (drumsPlayer.isPlaying() || saidiPlayer.isPlaying() || partyPlayer.isPlaying() || bellyPlayer.isPlaying()) {
           drumsPlayer.stop();
            saidiPlayer.stop();
            partyPlayer.stop();
            bellyPlayer.stop();


        }
        drumsPlayer.stop();
        saidiPlayer.stop();
        partyPlayer.stop();
        bellyPlayer.stop();
        // After this no pad may call play. onDestroy releases the pool too.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_darbuka);
        context = this;
        // Instantiate an AdView view


        AdView adView = new AdView(this, getString(R.string.iklan_banner),
                AdSize.BANNER_HEIGHT_50);
        // The banner is added to banner_container. That view must be a LinearLayout, or the cast
        // fails.
        LinearLayout container = (LinearLayout) this.findViewById(R.id.banner_container);
        container.addView(adView);
        adView.loadAd();


        // Empty players with no source yet. Because they exist, the play buttons and the lifecycle
        // methods can call isPlaying, stop and release on every field before any loop has been
        // started.
        drumsPlayer = new MediaPlayer();
        saidiPlayer = new MediaPlayer();
        partyPlayer = new MediaPlayer();
        bellyPlayer = new MediaPlayer();

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The loading order differs from the pad order. The puts below decide which pad plays
        // which sample.
        dumSoundId = soundPool.load(context, R.raw.dum, 1);
        kaSoundId = soundPool.load(context, R.raw.ka, 1);
        rollSoundId = soundPool.load(context, R.raw.roll, 1);
        dekSoundId = soundPool.load(context, R.raw.dek, 1);
        taktuSoundId = soundPool.load(context, R.raw.taktu, 1);
        roll2SoundId = soundPool.load(context, R.raw.roll2, 1);
        slapSoundId = soundPool.load(context, R.raw.slap, 1);
        ka2SoundId = soundPool.load(context, R.raw.ka2, 1);
        kaCloseSoundId = soundPool.load(context, R.raw.ka_close, 1);
        uo1SoundId = soundPool.load(context, R.raw.uo1, 1);
        uo2SoundId = soundPool.load(context, R.raw.uo2, 1);
        dum2SoundId = soundPool.load(context, R.raw.dum2, 1);


        // Pad numbers to samples: 1 to 7 are the buttons, 8 to 11 the image pads, 12 the drum
        // body. For example, a touch on padImage22 calls playPad(9, ...) and plays ka_close.
        soundIds.put(1, dumSoundId);
        soundIds.put(2, kaSoundId);
        soundIds.put(3, rollSoundId);
        soundIds.put(4, dekSoundId);
        soundIds.put(5, taktuSoundId);
        soundIds.put(6, roll2SoundId);
        soundIds.put(7, slapSoundId);
        soundIds.put(8, ka2SoundId);
        soundIds.put(9, kaCloseSoundId);
        soundIds.put(10, uo1SoundId);
        soundIds.put(11, uo2SoundId);
        soundIds.put(12, dum2SoundId);


        padButton1 = (Button) findViewById(R.id.btn1);
        padButton2 = (Button) findViewById(R.id.btn2);
        padButton3 = (Button) findViewById(R.id.btn3);
        padButton4 = (Button) findViewById(R.id.btn4);
        padButton5 = (Button) findViewById(R.id.btn5);
        padButton6 = (Button) findViewById(R.id.btn6);
        padButton7 = (Button) findViewById(R.id.btn7);


        darbukaLayout = (LinearLayout) findViewById(R.id.darbuka);
        padImage11 = (ImageView) findViewById(R.id.btn11);
        padImage22 = (ImageView) findViewById(R.id.btn22);
        padImage33 = (ImageView) findViewById(R.id.btn33);
        padImage44 = (ImageView) findViewById(R.id.btn44);

        playButton1 = (Button) findViewById(R.id.play1);
        playButton2 = (Button) findViewById(R.id.play2);
        playButton3 = (Button) findViewById(R.id.play3);
        playButton4 = (Button) findViewById(R.id.play4);

        pauseButton1 = (Button) findViewById(R.id.pause1);
        pauseButton2 = (Button) findViewById(R.id.pause2);
        pauseButton3 = (Button) findViewById(R.id.pause3);
        pauseButton4 = (Button) findViewById(R.id.pause4);



        // Starts the drums loop. If any other loop is playing, all three others are paused and
        // their play buttons are shown, so after this handler only the drums loop plays.
        playButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (saidiPlayer.isPlaying() || partyPlayer.isPlaying() || bellyPlayer.isPlaying()) {

                        saidiPlayer.pause();
                        partyPlayer.pause();
                        bellyPlayer.pause();
                        playButton2.setVisibility(View.VISIBLE);
                        pauseButton2.setVisibility(View.GONE);
                        playButton3.setVisibility(View.VISIBLE);
                        pauseButton3.setVisibility(View.GONE);
                        playButton4.setVisibility(View.VISIBLE);
                        pauseButton4.setVisibility(View.GONE);


                }





              // A new player is built on every press, so the loop restarts from the beginning
              // rather than resuming where it stopped. The old one is released first.
              drumsPlayer.release();
              // create returns a prepared player, so start can follow at once. Calling setLooping
              // after start still makes the track repeat.
              drumsPlayer = MediaPlayer.create(context, R.raw.darbuka_drums);
                drumsPlayer.setVolume(loopVolume, loopVolume);
                drumsPlayer.start();
                drumsPlayer.setLooping(true);
                playButton1.setVisibility(View.GONE);
                pauseButton1.setVisibility(View.VISIBLE);

            }
        });



        // Calls stop, so this player cannot simply be resumed. The next play press builds a fresh
        // one from the start.
        pauseButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                drumsPlayer.stop();
                playButton1.setVisibility(View.VISIBLE);
                pauseButton1.setVisibility(View.GONE);
            }
        });


        // Works the same way as the drums loop, for the saidi track: it pauses the other three,
        // rebuilds this player at loopVolume and swaps its buttons.
        playButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (drumsPlayer.isPlaying() || partyPlayer.isPlaying() || bellyPlayer.isPlaying()) {
                    drumsPlayer.pause();
                    partyPlayer.pause();
                    bellyPlayer.pause();
                    playButton1.setVisibility(View.VISIBLE);
                    pauseButton1.setVisibility(View.GONE);
                    playButton3.setVisibility(View.VISIBLE);
                    pauseButton3.setVisibility(View.GONE);
                    playButton4.setVisibility(View.VISIBLE);
                    pauseButton4.setVisibility(View.GONE);
                }
                saidiPlayer.release();
                saidiPlayer = MediaPlayer.create(context, R.raw.egym_saidi);
                saidiPlayer.setVolume(loopVolume, loopVolume);
                saidiPlayer.start();
                saidiPlayer.setLooping(true);
                playButton2.setVisibility(View.GONE);
                pauseButton2.setVisibility(View.VISIBLE);

            }
        });



        // Stops the saidi loop and restores its play button.
        pauseButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saidiPlayer.stop();
                playButton2.setVisibility(View.VISIBLE);
                pauseButton2.setVisibility(View.GONE);
            }
        });


        // Works the same way for the party track. It pauses drums, saidi and belly before
        // rebuilding partyPlayer.
        playButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drumsPlayer.isPlaying() || saidiPlayer.isPlaying() || bellyPlayer.isPlaying()) {
                    drumsPlayer.pause();
                    saidiPlayer.pause();
                    bellyPlayer.pause();
                    playButton1.setVisibility(View.VISIBLE);
                    pauseButton1.setVisibility(View.GONE);
                    playButton2.setVisibility(View.VISIBLE);
                    pauseButton2.setVisibility(View.GONE);
                    playButton4.setVisibility(View.VISIBLE);
                    pauseButton4.setVisibility(View.GONE);
                }


                partyPlayer.release();
                partyPlayer = MediaPlayer.create(context, R.raw.oriental_party);
                partyPlayer.setVolume(loopVolume, loopVolume);
                partyPlayer.start();
                partyPlayer.setLooping(true);
                playButton3.setVisibility(View.GONE);
                pauseButton3.setVisibility(View.VISIBLE);


            }
        });



        pauseButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                partyPlayer.stop();
                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);
            }
        });


        // Works the same way for the belly track. It pauses the other three loops before
        // rebuilding bellyPlayer.
        playButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drumsPlayer.isPlaying() || saidiPlayer.isPlaying() || partyPlayer.isPlaying()) {

                    drumsPlayer.pause();
                    saidiPlayer.pause();
                    partyPlayer.pause();
                    playButton1.setVisibility(View.VISIBLE);
                    pauseButton1.setVisibility(View.GONE);
                    playButton2.setVisibility(View.VISIBLE);
                    pauseButton2.setVisibility(View.GONE);
                    playButton3.setVisibility(View.VISIBLE);
                    pauseButton3.setVisibility(View.GONE);


                }

                bellyPlayer.release();
                bellyPlayer = MediaPlayer.create(context, R.raw.turkis_belly);
                bellyPlayer.setVolume(loopVolume, loopVolume);
                bellyPlayer.start();
                bellyPlayer.setLooping(true);
                playButton4.setVisibility(View.GONE);
                pauseButton4.setVisibility(View.VISIBLE);


            }
        });



        pauseButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bellyPlayer.stop();
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
            }
        });


        // Every touch event, not only the down, restarts the shake animation on the drum body;
        // playPad then decides whether a sample plays. Because false is returned, the button's own
        // touch handling runs as well.
        padButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(1, event);
            }
        });
        padButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(2, event);
            }
        });
        padButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(3, event);
            }
        });
        padButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(4, event);
            }
        });
        padButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(5, event);
            }
        });
        padButton6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(6, event);
            }
        });
        padButton7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(7, event);
            }
        });

        // The image pads animate themselves and play samples 8 to 11, from ka2 to uo2.
        padImage11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                padImage11.startAnimation(anim);
                return playPad(8, event);
            }
        });
        padImage22.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                padImage22.startAnimation(anim);
                return playPad(9, event);
            }
        });
        padImage33.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                padImage33.startAnimation(anim);
                return playPad(10, event);
            }
        });
        padImage44.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                padImage44.startAnimation(anim);
                return playPad(11, event);
            }
        });
        // Touches that reach the drum body layout play pad 12, the dum2 sample, and shake the same
        // layout.
        darbukaLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.button);
                darbukaLayout.startAnimation(anim);
                return playPad(12, event);
            }
        });


        SeekBar volumeBar = (SeekBar) findViewById(R.id.seekbar);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Reads the slider through base-100 logarithms. Progress 0 gives 1 - 1 = 0, progress
            // 90 gives 1 - log 10 / log 100 = 0.5, and progress 99 gives 1 - 0 = 1.0. Progress 50
            // gives only about 0.15, so the lower half of the bar stays quiet. The argument 100 -
            // progress must stay above 0.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // map the progress onto a logarithmic volume curve
                loopVolume = (float) (1.0 - Math.log(100 - progress) / Math.log(100.0));

                // Applies the new value to all four players at once, whether they are playing or
                // not.
                drumsPlayer.setVolume(loopVolume, loopVolume);
                saidiPlayer.setVolume(loopVolume, loopVolume);
                partyPlayer.setVolume(loopVolume, loopVolume);
                bellyPlayer.setVolume(loopVolume, loopVolume);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();


        // Leaving the screen silences every loop and shows every play button again. Coming back
        // does not restart them, because onResume does nothing.
        drumsPlayer.stop();
        saidiPlayer.stop();
        partyPlayer.stop();
        bellyPlayer.stop();
        // Resets each pair so its play button shows, which matches the stopped players.
        playButton1.setVisibility(View.VISIBLE);
        pauseButton1.setVisibility(View.GONE);
        playButton2.setVisibility(View.VISIBLE);
        pauseButton2.setVisibility(View.GONE);
        playButton3.setVisibility(View.VISIBLE);
        pauseButton3.setVisibility(View.GONE);
        playButton4.setVisibility(View.VISIBLE);
        pauseButton4.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Stops all four loops again once the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        drumsPlayer.stop();
        saidiPlayer.stop();
        partyPlayer.stop();
        bellyPlayer.stop();


    }

    /**
     * Frees every loop player and the pad pool. After this, no player or pool field here may be
     * used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        drumsPlayer.release();
        saidiPlayer.release();
        partyPlayer.release();
        bellyPlayer.release();
        soundPool.release();
    }

}
