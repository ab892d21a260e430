/*
 * Captures the generic type List<UserSearchItem> so Gson can build typed elements.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UserListTypeToken extends TypeToken<List<UserSearchItem>> {
}
