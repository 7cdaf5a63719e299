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
 * Cajon screen: five buttons trigger four samples through one SoundPool, which lives from onCreate
 * until back is pressed. The tak1 and tak2 buttons share one sample.
 */
public class CajoonActivity extends AppCompatActivity {
    int agudo1SoundId;
    int agudo2SoundId;
    int grave1SoundId;
    int grave2SoundId;
    SoundPool soundPool;
    private Button tak1Button;
    private Button tak2Button;
    private Button tak22Button;
    private Button buss2Button;
    private Button buss22Button;

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
// Activity finished ok, return the data
        setResult(RESULT_OK, data);
        super.onBackPressed();
        // Release frees every loaded sample. The pool is not created again, so no play call may
        // reach it after this point.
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
        setContentView(R.layout.activity_cajoon);

        // Up to 5 samples can sound at once. A further play call stops an existing stream of the
        // lowest priority to make room.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Instantiate an AdView view


        AdView adView = new AdView(this, getString(R.string.iklan_banner),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout container = (LinearLayout) this.findViewById(R.id.banner_container);
        container.addView(adView);
        adView.loadAd();

        tak1Button = (Button) this.findViewById(R.id.btn_tak1);
        tak2Button = (Button) this.findViewById(R.id.btn_tak2);
       buss2Button = (Button) this.findViewById(R.id.btn_buss2);
       tak22Button = (Button) this.findViewById(R.id.btn_tak22);
       buss22Button = (Button) this.findViewById(R.id.btn_buss22);

        // Loading is asynchronous, so a tap before a sample has finished loading plays nothing.
        agudo1SoundId = soundPool.load(this, R.raw.cajon_agudo1, 1);
        agudo2SoundId = soundPool.load(this, R.raw.cajon_agudo2, 1);
        grave1SoundId = soundPool.load(this, R.raw.cajon_grave1, 1);
        grave2SoundId = soundPool.load(this, R.raw.cajon_grave2, 1);


        tak1Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Full volume on both channels, priority 0 and loop count 0, so the sample
                    // plays once per touch.
                    soundPool.play(agudo1SoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });
        tak2Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(agudo1SoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });
        tak22Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(agudo2SoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });

        buss2Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(grave1SoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });
        buss22Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
// Play only on a null event or a button-down event;
// button-up events are ignored.
                if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                    soundPool.play(grave2SoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
// Returning true signals that the event has been consumed.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
