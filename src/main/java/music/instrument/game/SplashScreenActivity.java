/*
 * Shows a splash image that fades in. When the fade-in ends, it starts a fade-out, launches
 * MainActivity and finishes itself, so the splash is removed from the back stack.
 */
package music.instrument.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Called from onResume, after onCreate has inflated the layout that contains imageView.
     */
    private void playSplashAnimation() {
        final ImageView imageView = (ImageView) findViewById(R.id.imageView);

        Animation fadeIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.alpha);
        final Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.abc_fade_out);

        imageView.startAnimation(fadeIn);
        // The listener is attached after startAnimation, which still works because the animation
        // only begins on a later frame.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-out starts but the activity finishes immediately, so it may barely be
                // visible.
                imageView.startAnimation(fadeOut);
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the animation here rather than in onCreate replays it whenever the screen is
        // resumed before it has finished.
        playSplashAnimation();
    }
}
