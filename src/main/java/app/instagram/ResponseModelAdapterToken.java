package app.instagram;

import com.google.gson.reflect.TypeToken;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelInstagramResponse;

/**
 * Same target type as ResponseModelTypeToken: ModelInstagramResponse for Gson.
 */
public final class ResponseModelAdapterToken extends TypeToken<ModelInstagramResponse> {
}
