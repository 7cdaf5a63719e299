/*
 * Runs a drum-machine screen where eight buttons, and the open layout around them, each play one
 * short sample from a shared SoundPool. onCreate adds the ad banner, creates the pool and loads
 * nine samples. It then attaches a touch listener to each button and to the root layout; each
 * listener fires on a press and consumes every event. The plak, dut, dut2 and dang buttons also
 * run the button animation, and both the back handler and onDestroy release the pool.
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
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class GendangActivity extends AppCompatActivity {
	
	/**
	 * Sound ids filled in onCreate; the dang button plays dungSoundId, and both dut buttons play
	 * dutSoundId.
	 */
	SoundPool soundPool;
	int plakSoundId;
	int takSoundId;
	int tungSoundId;
	int tangSoundId;
	int dutSoundId;
	int dungSoundId;
	int tongSoundId;
	int tung2SoundId;
	int tak2SoundId;

	private Button plakButton;
	private Button tak2Button;
	private Button takButton;
	private Button tungButton;
	private Button tangButton;
	private Button dutButton;
	private Button dut2Button;
	private Button dangButton;
    private RelativeLayout gendangLayout;

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, because a result set
		// after finishing would not reach the caller.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
		soundPool.release();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gendang);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

		// Created after the banner and before any load call; every listener below plays through
		// it, at most five samples at once.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		plakButton = (Button) findViewById(R.id.button2);
		tak2Button = (Button) findViewById(R.id.button4);
		takButton = (Button) findViewById(R.id.button5);
		tungButton = (Button) findViewById(R.id.button3);
		tangButton = (Button) findViewById(R.id.button7);
		dutButton = (Button) findViewById(R.id.dut);
		dut2Button = (Button) findViewById(R.id.dut2);
		dangButton = (Button) findViewById(R.id.dang);
        gendangLayout = (RelativeLayout) findViewById(R.id.Rl_gendang);

		// Each load returns its id at once while decoding continues in the background; tak and
		// tak2 read the same resource.
		plakSoundId = soundPool.load(this, R.raw.machine_plak, 1);
		takSoundId = soundPool.load(this, R.raw.machine_tak, 1);
		tungSoundId = soundPool.load(this, R.raw.machine_tung, 1);
		tangSoundId = soundPool.load(this, R.raw.tanggggggggggggg, 1);
		dutSoundId = soundPool.load(this, R.raw.machine_dut, 1);
		tak2SoundId = soundPool.load(this, R.raw.machine_tak, 1);
		dungSoundId = soundPool.load(this, R.raw.machine_dung, 1);
		tongSoundId = soundPool.load(this, R.raw.machine_tong, 1);
		tung2SoundId = soundPool.load(this, R.raw.machine_tung2, 1);

		// Each listener counts a null event or the first finger's ACTION_DOWN as a hit. It returns
		// true, so the button's own touch handling never runs and the touch does not pass on to
		// the layout behind it.
		plakButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					// The animation is loaded from R.anim.button on every hit and started on the
					// touched button.
					Animation mybutton = AnimationUtils.loadAnimation(GendangActivity.this, R.anim.button);
					plakButton.startAnimation(mybutton);
					soundPool.play(plakSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		tak2Button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					soundPool.play(tak2SoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		takButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					soundPool.play(takSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		tungButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					soundPool.play(tungSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		tangButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					soundPool.play(tangSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		dutButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GendangActivity.this, R.anim.button);
					dutButton.startAnimation(mybutton);
					soundPool.play(dutSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		dut2Button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GendangActivity.this, R.anim.button);
					dut2Button.startAnimation(mybutton);
					soundPool.play(dutSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		dangButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GendangActivity.this, R.anim.button);
					dangButton.startAnimation(mybutton);
					soundPool.play(dungSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
        // Touches on the root layout that no button consumed play the tung2 sample, so the bare
        // surface acts as one more pad.
        gendangLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(tung2SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }

        });
	}
}
