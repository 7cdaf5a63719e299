/*
 * Serves as the menu screen: it shows a banner ad and wires sixteen instrument tiles, each of
 * which opens its own instrument activity. One interstitial ad object is created in onCreate and
 * shared by every tile handler. Its listener shows the ad as soon as a load finishes. A tile tap
 * asks that shared object to load and then starts the chosen screen at once, so opening a screen
 * never waits on the ad. Pressing back does not return to an earlier screen; it moves the task to
 * the background and ends the process.
 */
package music.instrument.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends AppCompatActivity{
    /**
     * Each field holds one tile from activity_main. All sixteen are looked up and given a click
     * listener in onCreate and are not read anywhere else.
     */
    private LinearLayout llBeduk,llMaracas,llPiano,llGendang,llCajoon,llTalempong,llRebana,llGlass,llTimbales,llDrum,llDarbuka,llPianika,llBagpipe,llZampona,llUdu,llAngklung;
    /**
     * Shared by the ad listener and every tile handler, so repeated taps keep calling loadAd on
     * this one object instead of creating new ones.
     */
    private InterstitialAd interstitialAd;
    @Override
    public void onBackPressed(){
        // Replaces the default back handling, since super.onBackPressed is never called. The task
        // goes to the background, the activity finishes, and System.exit(1) then ends the whole
        // process with status 1, so nothing after this method runs.
        moveTaskToBack(true);
        finish();
        System.exit(1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before any listener is attached, so the tile handlers below never see a null
        // interstitialAd.
        interstitialAd=new InterstitialAd(this,"YOUR_PLACEMENT_ID");
        // Of the six callbacks only onAdLoaded runs code, and it calls interstitialAd.show(). The
        // others are left empty, so onError does nothing and nothing is retried.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show the interstitial once it has loaded
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        // The banner takes its id from R.string.iklan_banner and is added to banner_container
        // before loadAd() is called on it.
        AdView fb=new AdView(this,getString(R.string.iklan_banner), AdSize.BANNER_HEIGHT_50);
        // The cast needs banner_container to be a LinearLayout in activity_main; any other view
        // type there throws ClassCastException during onCreate.
        LinearLayout bannerContainer=(LinearLayout)findViewById(R.id.banner_container);
        bannerContainer.addView(fb);
        fb.loadAd();
        // Every lookup below assumes the id exists in activity_main. A missing id gives null, and
        // the setOnClickListener call that follows then throws a NullPointerException.
        llBeduk=(LinearLayout)findViewById(R.id.ll_beduk);
        llBeduk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tile runs the same two steps: interstitialAd.loadAd() first, then startActivity
                // as soon as that call returns. The next screen opens whatever the listener
                // callbacks do later.
                interstitialAd.loadAd();
                Intent ii = new Intent(MainActivity.this, BedukActivity.class);
                startActivity(ii);
            }
        });
        // The maracas tile starts the Pandeiro activity.
        llMaracas=(LinearLayout)findViewById(R.id.ll_maracas);
        llMaracas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                interstitialAd.loadAd();
                Intent i2 = new Intent(MainActivity.this, Pandeiro.class);
                startActivity(i2);
            }
        });


        llPiano=(LinearLayout)findViewById(R.id.ll_piano);
        llPiano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                interstitialAd.loadAd();
                Intent i3 = new Intent(MainActivity.this, PianoActivity.class);
                startActivity(i3);
            }
        });


        llGendang=(LinearLayout)findViewById(R.id.ll_gendang);
        // From here the listeners are written with the fully qualified
        // android.view.View.OnClickListener, which is the same type as the View.OnClickListener
        // used above.
        llGendang.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i4 = new Intent(MainActivity.this, GendangActivity.class);
                startActivity(i4);
            }
        });


        llCajoon=(LinearLayout)findViewById(R.id.ll_cajoon);
        llCajoon.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i5 = new Intent(MainActivity.this, CajoonActivity.class);
                startActivity(i5);
            }

        });


        llTalempong=(LinearLayout)findViewById(R.id.ll_talempong);
        llTalempong.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i6 = new Intent(MainActivity.this, TalempongActivity.class);
                startActivity(i6);
            }

        });


        llRebana=(LinearLayout)findViewById(R.id.ll_rebana);
        llRebana.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i7 = new Intent(MainActivity.this, RebanaActivity.class);
                startActivity(i7);
            }

        });


        llGlass=(LinearLayout)findViewById(R.id.ll_glass);
        llGlass.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i9 = new Intent(MainActivity.this, GlassActivity.class);
                startActivity(i9);
            }

        });
        llTimbales=(LinearLayout)findViewById(R.id.ll_timbales);
        llTimbales.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i10 = new Intent(MainActivity.this, TimbalesActivity.class);
                startActivity(i10);
            }

        });
        // The drum tile is looked up under the id ll_drumb.
        llDrum=(LinearLayout)findViewById(R.id.ll_drumb);
        llDrum.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i11 = new Intent(MainActivity.this, DrumActivity.class);
                startActivity(i11);
            }

        });
        llDarbuka=(LinearLayout)findViewById(R.id.ll_darbuka);
        llDarbuka.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i12 = new Intent(MainActivity.this, DarbukaActivity.class);
                startActivity(i12);
            }

        });
        llPianika=(LinearLayout)findViewById(R.id.ll_pianika);
        llPianika.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i13 = new Intent(MainActivity.this, PianikaActivity.class);
                startActivity(i13);
            }

        });
        // The bagpipe, zampona and udu handlers reuse the local name i12 from the darbuka handler.
        // Each is a separate local in its own onClick, so the names do not clash.
        llBagpipe=(LinearLayout)findViewById(R.id.ll_bagpipe);
        llBagpipe.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i12 = new Intent(MainActivity.this, Bagpipe.class);
                startActivity(i12);
            }

        });
        llZampona=(LinearLayout)findViewById(R.id.ll_zampona);
        llZampona.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i12 = new Intent(MainActivity.this, Zampona.class);
                startActivity(i12);
            }

        });
        llUdu=(LinearLayout)findViewById(R.id.ll_udu);
        llUdu.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i12 = new Intent(MainActivity.this, UduActivity.class);
                startActivity(i12);
            }

        });
        // The last tile follows the same pattern, and after it onCreate returns with all sixteen
        // handlers set.
        llAngklung=(LinearLayout)findViewById(R.id.ll_angklung);
        llAngklung.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                interstitialAd.loadAd();
                Intent i14 = new Intent(MainActivity.this, AngklungActivity.class);
                startActivity(i14);
            }
        });
    }
}
