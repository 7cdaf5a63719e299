/*
 * Runs a glass-harp screen of eight pads, each playing one of eight lira samples from a shared
 * SoundPool. onCreate adds the ad banner, creates the pool, finds the pads and calls loadSounds.
 * It then gives each pad a touch listener that animates the pad and plays its sample on a press.
 * The back handler and onDestroy release the pool, while onPause and onResume only call the base
 * class.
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

public class GlassActivity extends AppCompatActivity {
	
	/**
	 * Sample ids assigned in loadSounds; lira3SoundId through lira10SoundId serve pads 1 to 8 in
	 * order.
	 */
	SoundPool soundPool;
	int lira3SoundId;
	int lira4SoundId;
	int lira5SoundId;
	int lira6SoundId;
	int lira7SoundId;
	int lira8SoundId;
	int lira9SoundId;
	int lira10SoundId;

	private Button pad1Button;
	private Button pad2Button;
	private Button pad3Button;
	private Button pad4Button;
	private Button pad5Button;
	private Button pad6Button;
	private Button pad7Button;
	private Button pad8Button;


	/**
	 * Loads the eight lira samples and stores their ids. It reads soundPool, so it must run after
	 * the pool exists, and onCreate calls it only after creating it. The ids are valid at once,
	 * but a sample may not sound until its background decoding finishes.
	 */
	public void loadSounds() {
		lira3SoundId = soundPool.load(this, R.raw.lira_3, 1);
		lira4SoundId = soundPool.load(this, R.raw.lira_4, 1);
		lira5SoundId = soundPool.load(this, R.raw.lira_5, 1);
		lira6SoundId = soundPool.load(this, R.raw.lira_6, 1);
		lira7SoundId = soundPool.load(this, R.raw.lira_7, 1);
		lira8SoundId = soundPool.load(this, R.raw.lira_8, 1);
		lira9SoundId = soundPool.load(this, R.raw.lira_9, 1);
		lira10SoundId = soundPool.load(this, R.raw.lira_10, 1);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so it is attached
		// when the activity closes; the pool is released afterwards.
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
		setContentView(R.layout.activity_glass);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

		// At most five lira samples sound together, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		pad1Button = (Button) findViewById(R.id.btn_1);
		pad2Button = (Button) findViewById(R.id.btn_2);
		pad3Button = (Button) findViewById(R.id.btn_3);
		pad4Button = (Button) findViewById(R.id.btn_4);
		pad5Button = (Button) findViewById(R.id.btn_5);
		pad6Button = (Button) findViewById(R.id.btn_6);
		pad7Button = (Button) findViewById(R.id.btn_7);
		pad8Button = (Button) findViewById(R.id.btn_8);

		// Must follow the pool's creation above, since loadSounds loads into it.
		loadSounds();

		// Pad n plays lira_(n+2): pad1 plays lira_3, and pad8 plays lira_10.
		pad1Button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A null event or the first finger's ACTION_DOWN counts as a press. Returning true
				// consumes every event, so the button's own click and pressed-state handling never
				// runs.
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					// The animation is loaded from R.anim.button on each press and run on the
					// touched pad.
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad1Button.startAnimation(mybutton);
					soundPool.play(lira3SoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		pad2Button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad2Button.startAnimation(mybutton);
					soundPool.play(lira4SoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
        pad3Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad3Button.startAnimation(mybutton);
                    soundPool.play(lira5SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        pad4Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad4Button.startAnimation(mybutton);
                    soundPool.play(lira6SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        pad5Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad5Button.startAnimation(mybutton);
                    soundPool.play(lira7SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        pad6Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad6Button.startAnimation(mybutton);
                    soundPool.play(lira8SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        pad7Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad7Button.startAnimation(mybutton);
                    soundPool.play(lira9SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        pad8Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation mybutton = AnimationUtils.loadAnimation(GlassActivity.this, R.anim.button);
					pad8Button.startAnimation(mybutton);
                    soundPool.play(lira10SoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
	}

    /**
     * Only defers to the base class; the pool is left untouched while the screen is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
