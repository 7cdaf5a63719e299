/*
 * Converts recorded notes, keyed by time, into a list of TimedTunes and writes it with
 * JsonSerializer. Example: {120: [note with tune 3, note with tune 5]} yields one object with time
 * 120 and tunes [3, 5].
 */
package music.instrument.game.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordSerializer {

    public static String toJson(Map<Long, List<TuneNote>> records){
        List<TimedTunes> recordList = new ArrayList<>();

        // Entries follow the map's own iteration order; the records are not sorted by time here.
        for (Map.Entry<Long, List<TuneNote>> entry : records.entrySet()) {
            long time = entry.getKey();
            List<TuneNote> notes = entry.getValue();
            TimedTunes timedTunes = new TimedTunes();
            timedTunes.time = time;
            List<Integer> tunes = new ArrayList<>();
            for(TuneNote tuneNote: notes){
                tunes.add(tuneNote.getTune());
            }

            timedTunes.tunes = tunes.toArray(new Integer[tunes.size()]);
            recordList.add(timedTunes);
        }

        return JsonSerializer.toJson(recordList);
    }


}
