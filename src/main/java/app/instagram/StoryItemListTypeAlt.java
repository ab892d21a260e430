package app.instagram;

import com.google.gson.reflect.TypeToken;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryItem;

/**
 * Same target type as StoryItemTypeToken: StoryItem for Gson.
 */
public final class StoryItemFallbackTypeToken extends TypeToken<StoryItem> {
}
