/*
 * Always moves to the viewer's UI thread through runOnUiThread, so it can be started from any
 * thread. It sets the story bar's length and then starts the bar at the viewer's current
 * storyIndex.
 */
package tasks;

import com.galtenia.allvideodownloader.VKFacebook.Activity.NoSeenViewStories;

/**
 * Started when a story's video is ready: gives the current story bar the video's length and
 * starts it, on the viewer's UI thread.
 */
public final class StoryDurationTask implements Runnable {
    public final NoSeenViewStories activity;
    public final int duration;

    public StoryDurationTask(NoSeenViewStories activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The duration must be set before startStories, so that the current bar runs for
                // this video's length.
                activity.progressView.setStoryDuration(duration);
                activity.progressView.startStories(activity.storyIndex);
            }
        });
    }
}
