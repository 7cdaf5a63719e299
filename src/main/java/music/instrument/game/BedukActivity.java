/*
 * Drives a drum screen: three drum buttons and a layout region each play a short clip on
 * touch-down, a looping takbir track is started and paused by a pair of toggling icons, and the
 * drum image bounces on a repeating timer. onCreate creates the SoundPool and loads four clips and
 * the MediaPlayer before any listener is attached, then starts the bounce through animateDrum. The
 * animator set restarts itself from its end listener, so onDestroy removes that listener before
 * cancelling it, then releases the player and the pool.
 */
package music.instrument.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BedukActivity extends AppCompatActivity {
    /**
     * SoundPool ids from load in onCreate; the resource each was loaded from names the clip it
     * plays.
     */
    int soundBeduk3, soundBeduk2, soundTuk, soundCiss;
    SoundPool soundPool;
    private TextView takbirText;
    private ImageView drumImage;
    private ImageView playTakbirImage, pauseTakbirImage;
    private Button buttonTambua, buttonTak, buttonCiss;
    private RelativeLayout nextLevelLayout;
    private MediaPlayer takbirPlayer;
    /**
     * Kept as a field so onDestroy can stop the self-restarting loop built in animateDrum.
     */
    private AnimatorSet drumBounce;
    int tempo = 50;


    // squash-and-bounce animation of the drum, repeated every 2 seconds
    private void animateDrum() {
        // With a single target value the animator starts from the view's current scaleY, so each
        // cycle squashes from 1 to 0.8 in 200 ms and bounces back to 1 over 500 ms.
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(drumImage, "scaleY", 0.8f);
        scaleDown.setDuration(200);

        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(drumImage, "scaleY", 1f);
        scaleUp.setDuration(500);
        scaleUp.setInterpolator(new BounceInterpolator());

        drumBounce = new AnimatorSet();
        // Only the first cycle waits 1000 ms; the listener switches later cycles to 2000 ms, so
        // squashes start at 1.0 s and then every 2.7 s (2000 ms delay plus 700 ms of animation).
        drumBounce.setStartDelay(1000);
        drumBounce.playSequentially(scaleDown, scaleUp);
        drumBounce.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from onAnimationEnd keeps the loop going until onDestroy cancels it.
                drumBounce.setStartDelay(2000);
                drumBounce.start();
            }
        });

        // A hardware layer lets each scale frame be drawn from a cached texture instead of
        // re-rendering the image.
        drumImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        drumBounce.start();
    }


    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        soundPool.release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners must go first: cancel also fires onAnimationEnd, which would otherwise start
        // the set again.
        drumBounce.removeAllListeners();
        drumBounce.cancel();
        takbirPlayer.release();
        soundPool.release();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beduk);
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        soundBeduk3 = soundPool.load(this, R.raw.beduk3, 1);
        soundBeduk2 = soundPool.load(this, R.raw.beduk2, 1);
        soundTuk = soundPool.load(this, R.raw.tuk, 1);
        soundCiss = soundPool.load(this, R.raw.ciss, 1);
        // MediaPlayer.create returns an already prepared player, so start can be called straight
        // from the play icon.
        takbirPlayer = MediaPlayer.create(this, R.raw.takbir);

        playTakbirImage = (ImageView) findViewById(R.id.play_takbir);
        pauseTakbirImage = (ImageView) findViewById(R.id.pause_takbir);
        drumImage = (ImageView) findViewById(R.id.imageView);
        takbirText = (TextView) findViewById(R.id.tv_takbir_1);
        buttonCiss = (Button) findViewById(R.id.ciss);
        buttonTak = (Button) findViewById(R.id.tak);
        // Being selected is what lets a TextView with marquee ellipsizing scroll its text.
        takbirText.setSelected(true);
        animateDrum();

        playTakbirImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looping is switched on after start, so the track repeats until paused; pause
                // keeps the position and the next start resumes from it.
                takbirPlayer.start();
                takbirPlayer.setLooping(true);
                // Only one of the two icons is visible at a time, so taps alternate between play
                // and pause.
                playTakbirImage.setVisibility(View.GONE);
                pauseTakbirImage.setVisibility(View.VISIBLE);
            }
        });

        pauseTakbirImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takbirPlayer.pause();
                pauseTakbirImage.setVisibility(View.GONE);
                playTakbirImage.setVisibility(View.VISIBLE);
            }
        });


        buttonTambua = (Button) findViewById(R.id.tambua);
        nextLevelLayout = (RelativeLayout) findViewById(R.id.next_level_button);

        nextLevelLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sounds on touch-down only; returning true consumes the gesture, so its later
                // events come to this listener and make no sound.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN)
                    soundPool.play(soundBeduk3, 1, 1, 0, 0, 1);

                return true;
            }
        });

        buttonTambua.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The drum buttons animate only on touch-down, together with their clip, so
                    // moves and lift neither restart the animation nor sound.
                    Animation button = AnimationUtils.loadAnimation(BedukActivity.this, R.anim.button);
                    buttonTambua.startAnimation(button);
                    soundPool.play(soundBeduk2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        buttonTak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    Animation button = AnimationUtils.loadAnimation(BedukActivity.this, R.anim.button);
                    buttonTak.startAnimation(button);
                    soundPool.play(soundTuk, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        buttonCiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    Animation button = AnimationUtils.loadAnimation(BedukActivity.this, R.anim.button);
                    buttonCiss.startAnimation(button);
                    soundPool.play(soundCiss, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
