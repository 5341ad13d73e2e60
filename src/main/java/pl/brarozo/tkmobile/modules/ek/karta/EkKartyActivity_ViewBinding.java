/*
 * Binds the activity's spinner and title fields to their views and clears them on unbind. The
 * one-argument constructor searches the window's decor view, which holds the whole window content.
 */
package pl.brarozo.tkmobile.modules.ek.karta;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EkKartyActivity_ViewBinding implements Unbinder {
  private EkKartyActivity target;

  public EkKartyActivity_ViewBinding(EkKartyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EkKartyActivity_ViewBinding(EkKartyActivity target, View source) {
    this.target = target;

    target.spinWidok = Utils.findRequiredViewAsType(source, R.id.spinWidok, "field 'spinWidok'", Spinner.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EkKartyActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinWidok = null;
    target.txtTitle = null;
  }
}
