/*
 * Looks up the main screen's four cards, six text views, logo image and statistics frame in a view
 * tree and stores them in MainActivity's fields, then clears those fields on unbind. The
 * one-argument constructor searches the activity's window decor view, so the activity's content
 * must already be set. The two-argument one accepts any root view. unbind may run only once per
 * binding.
 */
package pl.brarozo.tkmobile.modules;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the found view is not of the given
    // class. A layout change that drops or retypes one of these views therefore fails here rather
    // than later. The quoted text names the field in that error.
    target.cvEwidencjaEk = Utils.findRequiredViewAsType(source, R.id.cvEwidencjaEk, "field 'cvEwidencjaEk'", CardView.class);
    target.cvUstawienia = Utils.findRequiredViewAsType(source, R.id.cvUstawienia, "field 'cvUstawienia'", CardView.class);
    target.cvStatystyki = Utils.findRequiredViewAsType(source, R.id.cvStatystyki, "field 'cvStatystyki'", CardView.class);
    target.cvEOdk = Utils.findRequiredViewAsType(source, R.id.cvEOdk, "field 'cvEOdk'", CardView.class);
    target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
    target.tvEkToSendCount = Utils.findRequiredViewAsType(source, R.id.tvEkToSendCount, "field 'tvEkToSendCount'", TextView.class);
    target.tvEkToAcceptCount = Utils.findRequiredViewAsType(source, R.id.tvEkToAcceptCount, "field 'tvEkToAcceptCount'", TextView.class);
    target.txtLogedAs = Utils.findRequiredViewAsType(source, R.id.txtLogedAs, "field 'txtLogedAs'", TextView.class);
    target.tvEOdkToSendCount = Utils.findRequiredViewAsType(source, R.id.tvEOdkToSendCount, "field 'tvEOdkToSendCount'", TextView.class);
    target.tvEOdkToAcceptCount = Utils.findRequiredViewAsType(source, R.id.tvEOdkToAcceptCount, "field 'tvEOdkToAcceptCount'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.statisticsLayout, "field 'statisticsLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvEwidencjaEk = null;
    target.cvUstawienia = null;
    target.cvStatystyki = null;
    target.cvEOdk = null;
    target.txtAppName = null;
    target.tvEkToSendCount = null;
    target.tvEkToAcceptCount = null;
    target.txtLogedAs = null;
    target.tvEOdkToSendCount = null;
    target.tvEOdkToAcceptCount = null;
    target.imgLogo = null;
    target.statisticsLayout = null;
  }
}
