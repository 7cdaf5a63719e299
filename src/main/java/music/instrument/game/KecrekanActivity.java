/*
 * Runs a shaker instrument that is played by shaking the device. The user picks one of four
 * shakers by tapping its image. The choice is stored as an int under key satu in the suara
 * preferences and read back in onCreate with 1 as the default. It is kept in selectedKecrekan,
 * with the id of its sample in soundId. On each shake the listener animates the button for the
 * current choice and plays soundId. The shake detector is created in onCreate, started in
 * onResume, stopped in onStop and destroyed with the pool in onDestroy.
 */
package music.instrument.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.device.sensor.shake.ShakeDetector;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class KecrekanActivity extends AppCompatActivity {

	/**
	 * Current shaker, 1 to 4; any other stored value leaves no sample loaded and no branch in
	 * onShake matching, so a shake does nothing.
	 */
	private int selectedKecrekan;
	private Button kecrekan1Button;
	private Button kecrekan2Button;
	private Button kecrekan3Button;
	private Button kecrekan4Button;
	SoundPool soundPool;
	private ImageView kec1Image;
	private ImageView kec2Image;
	private ImageView kec3Image;
	private ImageView kec4Image;
	/**
	 * Id of the most recently loaded sample for the chosen shaker; every play call uses it,
	 * whichever branch runs.
	 */
	int soundId;
	private SharedPreferences preferences;
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
		soundPool.release();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecrekan);

		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        AdView adView = new AdView(this, getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The stored choice survives restarts; on a first run with nothing stored, getInt falls
        // back to 1.
        preferences = getSharedPreferences("suara", MODE_WORLD_READABLE);
        selectedKecrekan = preferences.getInt("satu", 1);
		kecrekan1Button = (Button) findViewById(R.id.kecrekan1);
        kecrekan2Button = (Button) findViewById(R.id.kecrekan2);
        kecrekan3Button = (Button) findViewById(R.id.kecrekan3);
        kecrekan4Button = (Button) findViewById(R.id.kecrekan4);

        // Only the chosen shaker's button is made visible here, and the others keep the visibility
        // the layout gives them. Choices 2 and 4 both load the kacrakan sample.
        if (selectedKecrekan == 1) {
            soundId = soundPool.load(this,R.raw.maracas, 1);
            kecrekan1Button.setVisibility(View.VISIBLE);
        } else if (selectedKecrekan == 2) {
            soundId = soundPool.load(this,R.raw.kacrakan, 1);
            kecrekan2Button.setVisibility(View.VISIBLE);
        } else if (selectedKecrekan == 3) {
            soundId = soundPool.load(this,R.raw.casaba, 1);
            kecrekan3Button.setVisibility(View.VISIBLE);
        } else if (selectedKecrekan == 4) {
            soundId = soundPool.load(this,R.raw.kacrakan, 1);
            kecrekan4Button.setVisibility(View.VISIBLE);
        }

		kec1Image = (ImageView) findViewById(R.id.kec1);
		kec2Image = (ImageView) findViewById(R.id.kec2);
		kec3Image = (ImageView) findViewById(R.id.kec3);
		kec4Image = (ImageView) findViewById(R.id.kec4);

        kec1Image.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // soundId now points at the new sample, so the next shake plays it once its
                // background load completes; samples loaded earlier stay in the pool.
                soundId = soundPool.load(KecrekanActivity.this,R.raw.maracas, 1);
                SharedPreferences.Editor editor = preferences.edit();
                // untuk menyimpan ke preferencesnya menggunakan method putInt
                // dan juga harus menggunakan string sebagai kuncinya nanti untuk
                // melihat apakah itu sudah berubah atau belum.
                editor.putInt("satu", 1);
                // karena itu kita menyimpan maka kita harus
                // memanggil konfirm untuk memastikan perubahan telah berlaku
                editor.commit();
                // Updating the field as well as the preference makes the choice take effect at
                // once, and the four visibility calls leave exactly one shaker button showing.
                selectedKecrekan = 1;
                kecrekan1Button.setVisibility(View.VISIBLE);
                kecrekan2Button.setVisibility(View.GONE);
                kecrekan3Button.setVisibility(View.GONE);
                kecrekan4Button.setVisibility(View.GONE);
            }
        });
        kec2Image.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundId = soundPool.load(KecrekanActivity.this, R.raw.kacrakan, 1);
                SharedPreferences.Editor editor = preferences.edit();
                // untuk menyimpan ke preferencesnya menggunakan method putInt
                // dan juga harus menggunakan string sebagai kuncinya nanti untuk
                // melihat apakah itu sudah berubah atau belum.
                editor.putInt("satu", 2);
                // karena itu kita menyimpan maka kita harus
                // memanggil konfirm untuk memastikan perubahan telah berlaku
                editor.commit();
                selectedKecrekan = 2;
                kecrekan1Button.setVisibility(View.GONE);
                kecrekan2Button.setVisibility(View.VISIBLE);
                kecrekan3Button.setVisibility(View.GONE);
                kecrekan4Button.setVisibility(View.GONE);
            }
        });
        kec3Image.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundId = soundPool.load(KecrekanActivity.this, R.raw.casaba, 1);
                SharedPreferences.Editor editor = preferences.edit();
                // untuk menyimpan ke preferencesnya menggunakan method putInt
                // dan juga harus menggunakan string sebagai kuncinya nanti untuk
                // melihat apakah itu sudah berubah atau belum.
                editor.putInt("satu", 3);
                // karena itu kita menyimpan maka kita harus
                // memanggil konfirm untuk memastikan perubahan telah berlaku
                editor.commit();
                selectedKecrekan = 3;
                kecrekan1Button.setVisibility(View.GONE);
                kecrekan2Button.setVisibility(View.GONE);
                kecrekan3Button.setVisibility(View.VISIBLE);
                kecrekan4Button.setVisibility(View.GONE);
            }
        });
        kec4Image.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundId = soundPool.load(KecrekanActivity.this, R.raw.kacrakan, 1);
                SharedPreferences.Editor editor = preferences.edit();
                // untuk menyimpan ke preferencesnya menggunakan method putInt
                // dan juga harus menggunakan string sebagai kuncinya nanti untuk
                // melihat apakah itu sudah berubah atau belum.
                editor.putInt("satu", 4);
                // karena itu kita menyimpan maka kita harus
                // memanggil konfirm untuk memastikan perubahan telah berlaku
                editor.commit();
                selectedKecrekan = 4;
                kecrekan1Button.setVisibility(View.GONE);
                kecrekan2Button.setVisibility(View.GONE);
                kecrekan3Button.setVisibility(View.GONE);
                kecrekan4Button.setVisibility(View.VISIBLE);
            }
        });

        // The listener reloads the button animation on each shake and runs it on whichever button
        // matches selectedKecrekan. All four branches play the same soundId, which the image taps
        // keep in step with the choice.
        ShakeDetector.create(this, new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake() {
                Animation mybutton = AnimationUtils.loadAnimation(KecrekanActivity.this, R.anim.button);
                if (selectedKecrekan == 1) {
                    kecrekan1Button.startAnimation(mybutton);
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                } else if (selectedKecrekan == 2) {
                    kecrekan2Button.startAnimation(mybutton);
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                } else if (selectedKecrekan == 3) {
                    kecrekan3Button.startAnimation(mybutton);
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                } else if (selectedKecrekan == 4) {
                    kecrekan4Button.startAnimation(mybutton);
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                }
            }
        });
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shake detector created in onCreate, then releases the pool.
        ShakeDetector.destroy();
        soundPool.release();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// ShakeDetector.start is called each time the activity resumes, and ShakeDetector.stop
		// each time it stops, bracketing the time the screen is shown.
		ShakeDetector.start();
	}

    @Override
    protected void onStop() {
        super.onStop();
        ShakeDetector.stop();
    }
}
