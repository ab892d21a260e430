package app.instagram;

import com.google.gson.reflect.TypeToken;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryItem;

/**
 * Keeps the generic type StoryItem at runtime so Gson can deserialize it.
 */
public final class StoryItemListType extends TypeToken<StoryItem> {
}
