package app.instagram;

import com.google.gson.reflect.TypeToken;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelInstagramResponse;

/**
 * Keeps ModelInstagramResponse as a runtime type that Gson can deserialize into.
 */
public final class ResponseModelTypeToken extends TypeToken<ModelInstagramResponse> {
}
