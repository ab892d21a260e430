/*
 * Receives the VideoView end-of-playback callback and runs no code when playback finishes.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity;

import android.media.MediaPlayer;

public final class VK_PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
    }
}
