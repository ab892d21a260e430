/*
 * Opens the login activity on the Facebook mobile home page, setting the shared
 * MyApplication.facebookUrl first, as the fragment's other login paths also do.
 */
package app.facebook;

import android.content.Intent;
import android.view.View;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FacebookLoginActivity;

public final class FbLoginClickListener implements View.OnClickListener {
    public final FbDownloadFragment fragment;

    public FbLoginClickListener(FbDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        MyApplication.facebookUrl = "https://m.facebook.com/";
        fragment.startActivity(new Intent(fragment.getActivity(), VK_FacebookLoginActivity.class));
    }
}
