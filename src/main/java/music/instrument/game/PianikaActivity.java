/*
 * Runs a fifteen-key melodica screen with a banner ad. onCreate creates a five-stream SoundPool,
 * schedules sample loading, adds the banner, finds the keys and gives each one a touch listener
 * that passes a fixed key number, 1 to 15, to handleKeyTouch. loadSounds fills noteSoundMap, which
 * maps key number to sample id, 100 ms after it is called. It runs again from onResume, replacing
 * the ids each time. handleKeyTouch looks up octaveOffset plus the key number on touch-down and
 * pauses every playing stream on release or cancel.
 */
package music.instrument.game;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class PianikaActivity extends AppCompatActivity {

    // SoundPool is used to play sound effects
    private SoundPool soundPool;

    // Declare variables related to the Pianika keys
    private Button keyDo;
    private Button keyRe;
    private Button keyMi;
    private Button keyFa;
    private Button keySol;
    private Button keyLa;
    private Button keySi;
    private Button keyDoHigh;
    /**
     * keyRe2 to keyDo2 form the second row. Their key numbers, 9 to 15, follow this field order,
     * not the ids they are given in onCreate.
     */
    private Button keyRe2;
    private Button keyMi2;
    private Button keyFa2;
    private Button keySol2;
    private Button keyLa2;
    private Button keySi2;
    private Button keyDo2;


    // Variables to store the note's sound id
    private int noteSound1;
    /**
     * Set only inside the runnable posted by loadSounds; each run overwrites them with the ids of
     * freshly loaded samples.
     */
    private int noteSound2;
    private int noteSound3;
    private int noteSound4;
    private int noteSound5;
    private int noteSound6;
    private int noteSound7;
    private int noteSound8;
    private int noteSound9;
    private int noteSound10;
    private int noteSound11;
    private int noteSound12;
    private int noteSound13;
    private int noteSound14;
    private int noteSound15;
    // and a map to store the key->note mapping
    private Map<Integer, Integer> noteSoundMap = new HashMap<Integer, Integer>();

    // offset added to the key number when looking up a note
    private int octaveOffset = 0;

    // the activity's context
    private Context context;

    // Handler's method when a key on the screen is pressed
    private boolean handleKeyTouch(int keyNumber, MotionEvent event, View v) {
        // Masking with ACTION_MASK drops the pointer index bits so the value compares directly
        // with the action constants. A masked ACTION_POINTER_DOWN or ACTION_POINTER_UP matches
        // neither branch and falls through to return false.
        int eventCode = event.getAction() & MotionEvent.ACTION_MASK;

        if (eventCode == MotionEvent.ACTION_DOWN) {
            // The map is filled only by the runnable loadSounds posts, so before that runs, or for
            // a sum outside 1..15, it holds no octaveOffset + keyNumber and the key plays nothing.
            if (noteSoundMap.containsKey(this.octaveOffset + keyNumber))
                this.soundPool.play(noteSoundMap.get(this.octaveOffset + keyNumber), 1, 1, 0, 0, 1);
        }else if ((eventCode == MotionEvent.ACTION_UP) || (eventCode == MotionEvent.ACTION_CANCEL)) {
            // autoPause pauses every active stream in the pool, not just this key's, so lifting
            // any finger silences all notes still sounding.
            this.soundPool.autoPause();
            return false;
        }

        // Every path returns false, so the Button's own touch handling still runs after this
        // listener.
        return false;
    }

    // Load all audio samples into the Sound Pool
    public void loadSounds() {

        // The Handler binds to the calling thread's Looper. loadSounds is called from onCreate and
        // onResume, so the runnable runs on the main thread, the same thread the touch listeners
        // read noteSoundMap on.
        final Handler handler = new Handler();
        // Each call posts a new runnable. On a normal start, onCreate and then onResume both call
        // this, so two runnables run, and the second loads all fifteen samples again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each load returns a new sample id, so a second run yields ids different from the
                // first, and the map below is overwritten with them.
                noteSound1 = soundPool.load(context, R.raw.hohner_soprano_melodica_01_c3, 1);
                noteSound2 = soundPool.load(context, R.raw.hohner_soprano_melodica_02_d3, 1);
                noteSound3 = soundPool.load(context, R.raw.hohner_soprano_melodica_03_e3, 1);
                noteSound4 = soundPool.load(context, R.raw.hohner_soprano_melodica_04_f3, 1);
                noteSound5 = soundPool.load(context, R.raw.hohner_soprano_melodica_05_g3, 1);
                noteSound6 = soundPool.load(context, R.raw.hohner_soprano_melodica_06_a3, 1);
                noteSound7 = soundPool.load(context, R.raw.hohner_soprano_melodica_07_b3, 1);
                noteSound8 = soundPool.load(context, R.raw.hohner_soprano_melodica_08_c4, 1);
                noteSound9 = soundPool.load(context, R.raw.hohner_soprano_melodica_09_d4, 1);
                noteSound10 = soundPool.load(context, R.raw.hohner_soprano_melodica_10_e4, 1);
                noteSound11 = soundPool.load(context, R.raw.hohner_soprano_melodica_11_f4, 1);
                noteSound12 = soundPool.load(context, R.raw.hohner_soprano_melodica_12_g4, 1);
                noteSound13 = soundPool.load(context, R.raw.hohner_soprano_melodica_13_a4, 1);
                noteSound14 = soundPool.load(context, R.raw.hohner_soprano_melodica_14_b4, 1);
                noteSound15 = soundPool.load(context, R.raw.hohner_soprano_melodica_15_c5, 1);

                // populate the local map with key->note mapping. Keys start at 1!!
                noteSoundMap.put(1, noteSound1);
                // put replaces the value of an existing key, so after a repeat run the map still
                // holds exactly keys 1 to 15, each with the latest id.
                noteSoundMap.put(2, noteSound2);
                noteSoundMap.put(3, noteSound3);
                noteSoundMap.put(4, noteSound4);
                noteSoundMap.put(5, noteSound5);
                noteSoundMap.put(6, noteSound6);
                noteSoundMap.put(7, noteSound7);
                noteSoundMap.put(8, noteSound8);
                noteSoundMap.put(9, noteSound9);
                noteSoundMap.put(10, noteSound10);
                noteSoundMap.put(11, noteSound11);
                noteSoundMap.put(12, noteSound12);
                noteSoundMap.put(13, noteSound13);
                noteSoundMap.put(14, noteSound14);
                noteSoundMap.put(15, noteSound15);
            }
        }, 100);

    }

    /**
     * Binds each key to a fixed number in field order, 1 for keyDo up to 15 for keyDo2. The keys
     * must already be looked up, or the first call on a null field throws.
     */
    public void setKeyListeners() {
        this.keyDo.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(1, event, v);
            }
        });

        this.keyRe.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(2, event, v);
            }
        });

        this.keyMi.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(3, event, v);
            }
        });

        this.keyFa.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(4, event, v);
            }
        });

        this.keySol.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(5, event, v);
            }
        });

        this.keyLa.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(6, event, v);
            }
        });

        this.keySi.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(7, event, v);
            }
        });

        this.keyDoHigh.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(8, event, v);
            }
        });

        this.keyRe2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(9, event, v);
            }
        });

        this.keyMi2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(10, event, v);
            }
        });

        this.keyFa2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(11, event, v);
            }
        });

        this.keySol2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(12, event, v);
            }
        });

        this.keyLa2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(13, event, v);
            }
        });

        this.keySi2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(14, event, v);
            }
        });

        this.keyDo2.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                return handleKeyTouch(15, event, v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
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
        // Keeps the display from dimming or sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pianika);

        // Must be set before loadSounds, whose runnable passes context to every soundPool.load
        // call.
        context = this;

        // Load the sound pool samples
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // soundPool is assigned on the line above, before this call, because the posted runnable
        // loads into it. At most five notes can sound at once.
        this.loadSounds();
        // Uses the same banner id resource as the menu screen and needs banner_container in
        // activity_pianika to be a LinearLayout.
        AdView adView=new AdView(this,getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer=(LinearLayout)findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Initialise keys
        this.keyDo = (Button) this.findViewById(R.id.btnDo);
        this.keyRe = (Button) this.findViewById(R.id.btnRe);
        this.keyMi = (Button) this.findViewById(R.id.btnMi);
        this.keyFa = (Button) this.findViewById(R.id.btnFa);
        this.keySol = (Button) this.findViewById(R.id.btnSol);
        this.keyLa = (Button) this.findViewById(R.id.btnLa);
        this.keySi = (Button) this.findViewById(R.id.btnSi);
        this.keyDoHigh = (Button) this.findViewById(R.id.btnDoo);
        // From here the field names and ids are offset by one step: keyRe2 takes btnDo2 and keyDo2
        // takes btnSi2, so the view with id btnDo2 plays key 9.
        this.keyRe2 = (Button) this.findViewById(R.id.btnDo2);
        this.keyMi2 = (Button) this.findViewById(R.id.btnRe2);
        this.keyFa2 = (Button) this.findViewById(R.id.btnMi2);
        this.keySol2 = (Button) this.findViewById(R.id.btnFa2);
        this.keyLa2 = (Button) this.findViewById(R.id.btnSol2);
        this.keySi2 = (Button) this.findViewById(R.id.btnLa2);
        this.keyDo2 = (Button) this.findViewById(R.id.btnSi2);
        // Listeners for screen touches and buttons
        this.setKeyListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on every start, so loadSounds runs twice then.
        // Each later return to this screen triggers one more load of all fifteen samples.
        this.loadSounds();
    }
}
