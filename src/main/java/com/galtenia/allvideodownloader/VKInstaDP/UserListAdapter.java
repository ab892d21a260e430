/*
 * Binds parsed search results to a list. onCreateViewHolder inflates each row and caches its views
 * in UserViewHolder. onBindViewHolder fills those views from the item at that position and
 * attaches an OpenProfileListener, which carries the row's user to the next screen. The list
 * passed in is stored by reference.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<UserSearchItem> users;

    /**
     * The raw List is stored as List<UserSearchItem>. Its elements are cast only when
     * onBindViewHolder reads them.
     */
    public UserListAdapter(VK_ActivityDpLoading activity, List users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    /**
     * Any exception while binding, such as a null user, is logged. The row then keeps whatever its
     * recycled views last showed.
     */
    @Override
    @SuppressLint({"RecyclerView"})
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        try {
            UserSearchItem.UserInfo user = this.users.get(position).getUser();

            Glide.with(activity).load(user.getProfilePicUrl()).into(holder.profileImage);

            holder.usernameText.setText(user.getUsername());
            holder.fullNameText.setText(user.getFullName());

            try {
                if (user.isVerified()) {
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
                    // the badge lay out the same way.
                    holder.verifiedIcon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is made on each bind, so a recycled row opens the user it currently
            // shows.
            holder.rowLayout.setOnClickListener(new OpenProfileListener(this, user));
        } catch (Exception e) {
            Log.e("errorPrint::->", e.toString());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_dp_user, parent, false);
        return new UserViewHolder(row);
    }

    /**
     * Holds the row's views, looked up once per inflated row instead of on every bind.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {

        public final CircleImageView profileImage;
        public final TextView fullNameText;
        public final TextView usernameText;
        public final ConstraintLayout rowLayout;
        public final ImageView verifiedIcon;

        public UserViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.image);
            fullNameText = view.findViewById(R.id.fullnameTv);
            usernameText = view.findViewById(R.id.usernameTv);
            rowLayout = view.findViewById(R.id.story_object);
            verifiedIcon = view.findViewById(R.id.verifiedIcon);
        }
    }
}
