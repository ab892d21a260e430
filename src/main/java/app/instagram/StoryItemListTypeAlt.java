package app.instagram;

import com.google.gson.reflect.TypeToken;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryItem;

/**
 * Same target type as StoryItemListType: StoryItem for Gson.
 */
public final class StoryItemListTypeAlt extends TypeToken<StoryItem> {
}
