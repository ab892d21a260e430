/*
 * The shared superclass of the app's activities, with a short accessor for the support
 * FragmentManager.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The app's base activity: an AppCompatActivity that every screen extends.
 */
public class BaseActivity extends AppCompatActivity {

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
