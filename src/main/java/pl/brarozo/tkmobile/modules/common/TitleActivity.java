/*
 * Base activity that keeps a Context reference and a title TextView. Subclasses call
 * initButterKnife after setting their layout so that txtTitle gets bound, and call initContext to
 * set ctx.
 */
package pl.brarozo.tkmobile.modules.common;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;

public class TitleActivity extends AppCompatActivity {
    protected Context ctx;

    @BindView(R.id.txtTitle)
    protected TextView txtTitle;

    protected void initContext() {
        ctx = this;
    }

    protected void initButterKnife() {
        ButterKnife.bind(this);
    }

}
