/*
 * Gets and sets a PlaybackParameters state and reports a timestamp.
 */
package app.fetch;

import com.google.android.exoplayer2.PlaybackParameters;

public interface StateSource {
    PlaybackParameters getState();
    void setState(PlaybackParameters playerState);
    long getTimestamp();
}
