/*
 * Lays out its children as narrow keys across the view's width. The width is split into 20 slots,
 * and child i is centered on slot boundary i with two thirds of a slot's width and a fixed height
 * of 350 px.
 */
package music.instrument.game.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BlackLayout extends ViewGroup {
    public BlackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        double width = this.getWidth() / 20d;
        double buttonSize = 2 * (width / 3d);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            // These six indices are hidden yet still laid out, so the rest keep their place on the
            // slot grid.
            if (i == 1 || i == 5 || i == 8 || i == 12 || i == 15 || i == 19) {
                view.setVisibility(View.INVISIBLE);
            }
            // Example: a 1000 px width gives slots of 50 and keys of 33.33; child 2 gets left 83
            // and right 116, while child 0 starts at -16, partly off the left edge.
            int left = (int) (i * width - buttonSize / 2);
            view.layout(
                    left,
                    0,
                    (int) (left + buttonSize),
                    350);
        }

    }
}
