/*
 * Pairs a tune number with the view that produced it. The no-argument constructor leaves tune 0
 * and view null, and toString prints only the tune.
 */
package music.instrument.game.utils;

import android.view.View;

public class TuneNote{
    private int tune;
    private View view;

    public TuneNote(){

    }

    public TuneNote(int tune, View view) {
        this.tune = tune;
        this.view = view;
    }

    public int getTune() {
        return tune;
    }

    public View getView() {
        return view;
    }

    @Override
    public String toString() {
        return "{tunes=" + tune + "}";
    }
}
