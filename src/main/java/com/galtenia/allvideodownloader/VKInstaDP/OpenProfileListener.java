/*
 * Opens the single-profile screen for the search result whose row was tapped, passing that user as
 * a serializable "user" extra. Any failure to start the activity is only printed.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import android.content.Intent;
import android.view.View;

public final class OpenProfileListener implements View.OnClickListener {

    public final UserSearchItem.UserInfo user;
    public final UserListAdapter adapter;

    public OpenProfileListener(UserListAdapter adapter, UserSearchItem.UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The adapter is kept only for its activity, which serves as the launch context.
            Intent intent = new Intent(adapter.activity, VK_ActivityLowQuality.class);
            intent.putExtra("user", this.user);
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
