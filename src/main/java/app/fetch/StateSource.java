package app.fetch;

import player.PlayerState;

/**
 * getTimestamp returns a long whose unit this interface does not fix.
 */
public interface StateSource {
    PlayerState getState();
    void setState(PlayerState playerState);
    long getTimestamp();
}
