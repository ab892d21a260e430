/*
 * Holds subtitle cues as two parallel lists, stored by reference. eventTimes must be sorted
 * ascending for the binary searches to work, and cueGroups entry i is the cue list that is active
 * from eventTimes entry i until the next time.
 */
package subtitles;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubtitleCues implements Subtitle {
    public final List<List<Cue>> cueGroups;
    public final List<Long> eventTimes;

    /**
     * Returns the index of the first time strictly after time, or -1 if there is none. With times
     * [0, 1000, 2000]: 1000 is found at 1 and the loop steps to 2; 1500 gives -3, and -3 ^ -1 is
     * 2; 2500 gives 3, which equals the size, so the result is -1.
     */
    @Override
    public final int getNextEventTimeIndex(long time) {
        int index = C.INDEX_UNSET;
        Long boxedTime = Long.valueOf(time);
        int searchResult = Collections.binarySearch(this.eventTimes, boxedTime);
        if (searchResult < 0) {
            index = searchResult ^ -1;
        } else {
            int size = this.eventTimes.size();
            index = searchResult;
            // Move past every entry equal to the searched time.
            while (++index < size && this.eventTimes.get(index).compareTo(boxedTime) == 0) {
            }
        }
        if (index >= this.eventTimes.size()) {
            return -1;
        }
        return index;
    }

    public SubtitleCues(ArrayList cueGroups, ArrayList eventTimes) {
        this.cueGroups = cueGroups;
        this.eventTimes = eventTimes;
    }

    @Override
    public final long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < this.eventTimes.size());
        return this.eventTimes.get(index).longValue();
    }

    /**
     * Uses the latest event time at or before time. For times [0, 1000], a lookup at 999 returns
     * group 0, and any time below 0 returns an empty list.
     */
    @Override
    public final List<Cue> getCues(long time) {
        int floorIndex = Util.binarySearchFloor(this.eventTimes, Long.valueOf(time), true, false);
        if (floorIndex == -1) {
            return Collections.emptyList();
        }
        return this.cueGroups.get(floorIndex);
    }

    @Override
    public final int getEventTimeCount() {
        return this.eventTimes.size();
    }
}
