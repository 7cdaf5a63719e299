/*
 * Runs the app under Robolectric with native graphics. It first builds the launcher activity, then
 * lets the main looper run for three seconds so that screen can start the next one, and builds
 * that started activity as the main screen. It walks the main screen's view tree to print each
 * tile, then draws its decor view into a bitmap and writes it out as a PNG.
 */
package music.instrument.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: opens the app from its launcher intent, prints the main screen's tiles and saves target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity gives null if nothing was started during the idle, and open then
        // fails with a NullPointerException.
        main = open(shadowOf(app).getNextStartedActivity());
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
        View root = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main.png");
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component, and its class must extend Activity or
        // asSubclass throws ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // A tile is a clickable ViewGroup with an assigned id (NO_ID is -1). Its first child must
        // be a TextView, and the search does not go down into a tile's children.
        if (view.isClickable() && view.getId() > 0 && view instanceof ViewGroup) {
            TextView label = (TextView) ((ViewGroup) view).getChildAt(0);
            System.out.println("Tile " + view.getResources().getResourceEntryName(view.getId()) + ": " + label.getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
