/*
 * Base for single-fragment screens: onCreate sets the shared layout and places the subclass's
 * fragment into its container frame. ctx keeps a handle to the activity for subclasses.
 */
package pl.brarozo.tkmobile.component;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.R;

/**
 * An activity that shows the one fragment its subclass gives.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context ctx;

    public abstract Fragment getFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_base);
        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // here again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.view_frame_container, getFragment())
                    .commit();
        }
    }
}
