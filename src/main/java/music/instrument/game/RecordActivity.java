/*
 * Shows one piano recording in the record.html asset inside a JavaScript-enabled WebView and hands
 * that page a JsResultBridge, through which the page's play button returns the recording to the
 * piano screen.
 */
package music.instrument.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import music.instrument.game.utils.JsResultBridge;

/**
 * Record page: shows a piano recording (its JSON comes in the "recordJson" extra) in the record.html
 * asset. The page's play button hands the recording and its name back through JsResultBridge.
 */
public class RecordActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Set before super finishes the page, so that the piano receives it.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        WebView page = (WebView) findViewById(R.id.record_page);
        // JavaScript must be on before the page loads, or the page cannot read its fragment or
        // reach the bridge.
        page.getSettings().setJavaScriptEnabled(true);
        // The name must match the one record.html uses to call the bridge.
        page.addJavascriptInterface(new JsResultBridge(this), "bridge");
        // The page reads the recording from the URL's fragment.
        page.loadUrl("file:///android_asset/record.html#" + Uri.encode(getIntent().getStringExtra("recordJson")));
    }
}
