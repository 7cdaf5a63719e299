/*
 * Builds a playable piano from two tune tables, plays each key's sample on touch-down, and can
 * record and replay what was played. onCreate creates the SoundPool first, then addKey fills
 * soundIdByTune and keyByTune for every nonzero tune, so playTune can look up both the sample to
 * play and the key to bounce. While recording is on, each touch also goes through record into the
 * time-ordered records map. The record button's second press turns that map into JSON for
 * RecordActivity. When that page hands a recording back, replay schedules playTune calls on the
 * main Handler at each step's time.
 */
package music.instrument.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import music.instrument.game.utils.ActivityTrackingApp;
import music.instrument.game.utils.BlackLayout;
import music.instrument.game.utils.RecordSerializer;
import music.instrument.game.utils.TuneNote;

/**
 * Piano screen: 20 white keys in a row and a BlackLayout of 20 black keys over them. Each key
 * carries a tune number, the MIDI note of its sample (piano_51 to piano_84), and plays it on
 * touch-down. The record button records the keys played, shows them on the record page, and
 * replays them when the page's play button hands the recording back.
 */
public class PianoActivity extends AppCompatActivity {
    // white keys, left to right: E3 to C6
    private static final int[] WHITE_TUNES = {52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76, 77, 79, 81, 83, 84};
    // black keys by BlackLayout slot. Slots 1, 5, 8, 12, 15 and 19 are hidden by BlackLayout and
    // have no tune (0).
    private static final int[] BLACK_TUNES = {51, 0, 54, 56, 58, 0, 61, 63, 0, 66, 68, 70, 0, 73, 75, 0, 78, 80, 82, 0};

    /**
     * Request code that lets onActivityResult tell the record page's answer apart from any other
     * result.
     */
    private static final int RECORD_PAGE = 1;

    /**
     * Created in onCreate before any key is added, because addKey loads every sample into it;
     * released on back and again on destroy.
     */
    private SoundPool soundPool;
    // tune number -> loaded sound id
    private Map<Integer, Integer> soundIdByTune = new HashMap<>();
    // tune number -> its key, so that a replay can bounce it
    private Map<Integer, View> keyByTune = new HashMap<>();
    /**
     * Created on the main thread, so replayed notes run there and may start animations on the key
     * views.
     */
    private Handler handler = new Handler();
    private Button recordButton;
    private boolean recording = false;
    /**
     * Value of SystemClock.uptimeMillis at the first record press; every recorded time is an
     * offset from it.
     */
    private long recordStart;
    // ms since the recording began -> the keys played then, in time order
    private Map<Long, List<TuneNote>> records = new TreeMap<>();

    // plays a tune's sample and bounces its key
    private void playTune(int tune, View key) {
        // A fresh animation instance on every call; starting it replaces any bounce still running
        // on the key.
        Animation button = AnimationUtils.loadAnimation(this, R.anim.button);
        key.startAnimation(button);
        // Full volume on both channels, priority 0, no loop (0) and normal rate (1); the sound id
        // is looked up by tune, so the tune must have been registered by addKey.
        soundPool.play(soundIdByTune.get(tune), 1, 1, 0, 0, 1);
    }

    // keeps a played key under its time since the recording began
    private void record(int tune, View key) {
        // Example: a recording started at uptime 10000 and a key pressed at uptime 10200 gives
        // time 200.
        long time = SystemClock.uptimeMillis() - recordStart;
        // Keys pressed within the same millisecond share one list, so a chord of 52 and 55 at 200
        // ms becomes a single step; the TreeMap keeps the steps in ascending time.
        if (!records.containsKey(time)) {
            records.put(time, new ArrayList<TuneNote>());
        }
        records.get(time).add(new TuneNote(tune, key));
    }

    // plays each step of a recording's JSON at its time
    private void replay(String recordJson) {
        try {
            // Expects an array of steps such as
            // [{"time":200,"tunes":[52,55]},{"time":500,"tunes":[60]}]; steps posted before a
            // parse error still play, and the error is only printed.
            JSONArray steps = new JSONArray(recordJson);
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                // Final so that the Runnable can still read it when it fires later.
                final JSONArray tunes = step.getJSONArray("tunes");
                // Every delay counts from the moment replay runs, not from the previous step, so
                // the steps keep their recorded spacing: 200 and 500 play 300 ms apart.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int k = 0; k < tunes.length(); k++) {
                            int tune = tunes.optInt(k);
                            playTune(tune, keyByTune.get(tune));
                        }
                    }
                }, step.getLong("time"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // makes one key, loads its sample and plays it on touch-down
    private void addKey(ViewGroup keys, final int tune, int color, ViewGroup.LayoutParams params) {
        final Button key = new Button(this);
        key.setBackgroundColor(color);
        keys.addView(key, params);
        // Zero-tune slots still get a view, so the black row keeps one child per BlackLayout slot,
        // but they get no sample, no map entries and no touch listener.
        if (tune == 0) return;
        keyByTune.put(tune, key);
        // The raw resource is found by name, so tune 52 loads piano_52; every nonzero tune in the
        // tables needs a raw resource named this way.
        soundIdByTune.put(tune, soundPool.load(this, getResources().getIdentifier("piano_" + tune, "raw", getPackageName()), 1));
        key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-down plays. Returning true takes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playTune(tune, key);
                    if (recording) {
                        // Recorded after playing, with the same tune and key, so the replay later
                        // bounces the same view.
                        record(tune, key);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the screen, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        // Pending replay steps are dropped here, so none of them tries to play through the pool
        // once it is released on the next line.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the app-wide list that onCreate added it to.
        ActivityTrackingApp.getInstance().removeActivity(this);
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);
        ActivityTrackingApp.getInstance().addActivity(this);

        // At most five samples sound at once on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // A banner ad 50 dp high, added to banner_container and loaded at once.
        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        LinearLayout whiteKeys = (LinearLayout) findViewById(R.id.white_keys);
        BlackLayout blackKeys = (BlackLayout) findViewById(R.id.black_keys);
        for (int tune : WHITE_TUNES) {
            // Width 0 with weight 1 makes the 20 white keys share the row equally; the 1-pixel
            // side margins leave a 2-pixel gap between neighbouring keys.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 0, 1, 0);
            addKey(whiteKeys, tune, Color.WHITE, params);
        }
        for (int tune : BLACK_TUNES) {
            // Black keys are added in BLACK_TUNES order, so child i of BlackLayout carries
            // BLACK_TUNES[i].
            addKey(blackKeys, tune, Color.BLACK, new ViewGroup.LayoutParams(0, 0));
        }

        recordButton = (Button) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press starts a new recording; the second stops it and opens the
                // record page with it.
                if (!recording) {
                    // Each take starts from an empty map, so notes from an earlier take never mix
                    // into the new one.
                    records = new TreeMap<>();
                    recordStart = SystemClock.uptimeMillis();
                    recording = true;
                } else {
                    recording = false;
                    Intent page = new Intent(PianoActivity.this, RecordActivity.class);
                    // The map is serialized into the JSON the page shows; a take with no key
                    // presses gives an empty array.
                    page.putExtra("recordJson", RecordSerializer.toJson(records));
                    startActivityForResult(page, RECORD_PAGE);
                }
                // Runs after the branch, so the button names the action its next press will take:
                // stop on red while recording, record on green otherwise.
                recordButton.setText(recording ? R.string.stop : R.string.record);
                ViewCompat.setBackgroundTintList(recordButton, ColorStateList.valueOf(
                        ContextCompat.getColor(PianoActivity.this, recording ? R.color.red : R.color.green)));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's play button hands back the recording and its name under RESULT_FIRST_USER;
        // back on the page gives RESULT_OK, which changes nothing.
        if (requestCode == RECORD_PAGE && resultCode == RESULT_FIRST_USER) {
            // The chosen name becomes the screen's title before the steps are scheduled.
            setTitle(data.getStringExtra("recordTune"));
            // The replay's clock starts at this call, so the first step plays its recorded time
            // after the result arrives.
            replay(data.getStringExtra("recordJson"));
        }
    }
}
