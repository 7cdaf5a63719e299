/*
 * Exposes play to JavaScript in a WebView; it returns the two given strings as extras named
 * recordJson and recordTune with RESULT_FIRST_USER, then finishes the wrapped activity.
 */
package music.instrument.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class JsResultBridge {
    Activity activity;

    public JsResultBridge(Activity activity){
        this.activity = activity;
    }
    @JavascriptInterface
    public void play(String recordJson, String recordTune) {
        Intent intent = new Intent();
        intent.putExtra("recordJson", recordJson);
        intent.putExtra("recordTune", recordTune);
        activity.setResult(Activity.RESULT_FIRST_USER, intent);
        activity.finish();
    }
}
