/*
 * Callback interface that receives the single reel a user tapped in the story tray.
 */
package listeners;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryReel;

/**
 * Told which reel of the story tray was tapped.
 */
public interface StoryClickHandler {
    void onStoryClick(StoryReel reel);
}
