package music.instrument.game;

import android.content.Context;
import android.content.Intent;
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
 * Five-pad screen. Four buttons and the R5 layout each play one sample and start the same pulse
 * animation on R5.
 */
public class Pandeiro extends AppCompatActivity {
	SoundPool spool;
	int X,Y,L ,A,P ;
	private Button B1,B3,B4,B5;
	private RelativeLayout R5;
	/**
	 * Holds this activity so the anonymous listeners can pass it to AnimationUtils.
	 */
	private Context c;
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
        setResult(RESULT_OK, i);
		super.onBackPressed();
        // After release the pool can no longer play, so this must stay the last use of spool.
        spool.release();
        finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		spool.release();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pandeiro);
		c=this;
		// Five simultaneous streams, stream type 3 (AudioManager.STREAM_MUSIC), quality 0.
		spool = new SoundPool(5, 3, 0);
		// load returns at once while decoding continues, so a tap in the first moments may play
		// nothing.
		X=spool.load(this, R.raw.pandeiro2_1, 1);
		Y=spool.load(this, R.raw.pandeiro3_1, 1);
		L=spool.load(this, R.raw.pandeiro4_1, 1);
		A=spool.load(this, R.raw.pandeiro4_2, 1);
		P=spool.load(this, R.raw.pandeiro1_1, 1);
		B1=(Button) findViewById(R.id.button1);
		B3=(Button) findViewById(R.id.button3);
		B4=(Button) findViewById(R.id.button4);
		B5=(Button) findViewById(R.id.button5);
		R5=(RelativeLayout) findViewById(R.id.btn5);
		
		B1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A null event counts as a press. Only ACTION_DOWN plays, so holding or lifting a
				// finger never replays. Returning true consumes the gesture, so the Button's own
				// touch handling never runs.
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation a=AnimationUtils.loadAnimation(c, R.anim.button);
					R5.startAnimation(a);
					// Full volume on both channels, priority 0, loop 0 so the sample plays once.
					spool.play(X, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});
		B3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation a=AnimationUtils.loadAnimation(c, R.anim.button);
					R5.startAnimation(a);
					spool.play(Y, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
		B4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation a=AnimationUtils.loadAnimation(c, R.anim.button);
					R5.startAnimation(a);
					spool.play(L, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
		B5.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation a=AnimationUtils.loadAnimation(c, R.anim.button);
					R5.startAnimation(a);
					spool.play(A, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
		R5.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event == null) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
					Animation a=AnimationUtils.loadAnimation(c, R.anim.button);
					R5.startAnimation(a);
					spool.play(P, 1, 1, 0, 0, 1);		
				}
				return true;
			}
		});
	}
}
