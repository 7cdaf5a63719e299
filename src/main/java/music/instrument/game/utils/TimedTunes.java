/*
 * One record step, kept in public fields because JsonSerializer writes only public fields.
 */
package music.instrument.game.utils;

import java.util.Arrays;

public class TimedTunes {
    public long time;
    public Integer[] tunes;

    @Override
    public String toString() {
        return "[time=" + time + ", tunes=" + Arrays.toString(tunes) + "]";
    }
}
