/*
 * Turns one screen into a small pandeiro. On creation it loads five samples into a SoundPool and
 * attaches a touch listener to four buttons and to the pandeiro layout. Each listener plays its
 * own sample on touch-down and restarts a pulse animation on the layout. The pool is released when
 * back is pressed and again when the activity is destroyed.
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
import android.widget.RelativeLayout;

/**
 * Five-pad screen. Four buttons and the pandeiro layout each play one sample and start the same
 * pulse animation on the layout.
 */
public class Pandeiro extends AppCompatActivity {
	/**
	 * Shared by all five listeners and created in onCreate before any listener is attached.
	 */
	SoundPool soundPool;
	/**
	 * Sample ids returned by soundPool.load; they are only valid for this soundPool instance.
	 */
	int soundPandeiro2_1, soundPandeiro3_1, soundPandeiro4_1, soundPandeiro4_2, soundPandeiro1_1;
	private Button button1, button3, button4, button5;
	private RelativeLayout pandeiroLayout;
	private Context context;
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
        setResult(RESULT_OK, i);
		super.onBackPressed();
        // After release the pool can no longer play, so this must stay the last use of soundPool.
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
		setContentView(R.layout.activity_pandeiro);
		// Kept so the anonymous listeners can pass the activity to AnimationUtils.loadAnimation.
		context=this;
		// Five simultaneous streams on the music stream, quality 0.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundPandeiro2_1=soundPool.load(this, R.raw.pandeiro2_1, 1);
		soundPandeiro3_1=soundPool.load(this, R.raw.pandeiro3_1, 1);
		soundPandeiro4_1=soundPool.load(this, R.raw.pandeiro4_1, 1);
		soundPandeiro4_2=soundPool.load(this, R.raw.pandeiro4_2, 1);
		soundPandeiro1_1=soundPool.load(this, R.raw.pandeiro1_1, 1);
		button1=(Button) findViewById(R.id.button1);
		button3=(Button) findViewById(R.id.button3);
		button4=(Button) findViewById(R.id.button4);
		button5=(Button) findViewById(R.id.button5);
		// The layout with id btn5 is both the animation target of every pad and itself the fifth
		// pad.
		pandeiroLayout=(RelativeLayout) findViewById(R.id.btn5);
		
		button1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A null event or an ACTION_DOWN counts as a hit. Moves and lifts do nothing but
				// are still consumed by returning true, so one touch plays once however long the
				// finger stays down.
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					// The animation is loaded fresh on each hit, and startAnimation replaces any
					// run still in progress, so fast taps restart the pulse.
					Animation anim=AnimationUtils.loadAnimation(context, R.anim.button);
					pandeiroLayout.startAnimation(anim);
					// Arguments are volume 1 on left and right, priority 0, loop 0 (play once) and
					// rate 1 (normal speed).
					soundPool.play(soundPandeiro2_1, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		button3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation anim=AnimationUtils.loadAnimation(context, R.anim.button);
					pandeiroLayout.startAnimation(anim);
					soundPool.play(soundPandeiro3_1, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
		button4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation anim=AnimationUtils.loadAnimation(context, R.anim.button);
					pandeiroLayout.startAnimation(anim);
					soundPool.play(soundPandeiro4_1, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
		button5.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation anim=AnimationUtils.loadAnimation(context, R.anim.button);
					pandeiroLayout.startAnimation(anim);
					soundPool.play(soundPandeiro4_2, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
		pandeiroLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation anim=AnimationUtils.loadAnimation(context, R.anim.button);
					pandeiroLayout.startAnimation(anim);
					soundPool.play(soundPandeiro1_1, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
	}
}
