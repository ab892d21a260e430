package app.instagram;

import com.google.gson.reflect.TypeToken;
import com.galtenia.allvideodownloader.VKInstagram.Models.ResponseModel;

/**
 * Same target type as ResponseModelTypeToken: ResponseModel for Gson.
 */
public final class ResponseModelAdapterToken extends TypeToken<ResponseModel> {
}
