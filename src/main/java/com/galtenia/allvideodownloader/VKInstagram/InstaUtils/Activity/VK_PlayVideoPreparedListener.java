/*
 * Receives the VideoView ready-to-play callback and runs no code; playback is started by the
 * activity.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity;

import android.media.MediaPlayer;

public final class VK_PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
    }
}
