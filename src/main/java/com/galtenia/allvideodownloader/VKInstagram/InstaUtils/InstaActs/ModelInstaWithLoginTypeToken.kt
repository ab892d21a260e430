/*
 * Gson TypeToken subclass that captures ModelInstaWithLogin? as a runtime Type for fromJson.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import com.google.gson.reflect.TypeToken
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin

internal class ModelInstaWithLoginTypeToken : TypeToken<ModelInstaWithLogin?>()
