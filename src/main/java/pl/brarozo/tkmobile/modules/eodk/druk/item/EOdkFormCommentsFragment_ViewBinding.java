/*
 * Extends the base binding for EOdkFormCommentsFragment. The base constructor binds the shared
 * title and buttons, then the eight comment widgets are looked up by id and cast. unbind clears
 * these eight fields and then calls the base unbind for the shared ones.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkFormCommentsFragment_ViewBinding extends EOdkFormBaseFragment_ViewBinding {
  /**
   * Kept apart from the base class's own target, so each level can check and clear its reference
   * independently.
   */
  private EOdkFormCommentsFragment target;

  public EOdkFormCommentsFragment_ViewBinding(EOdkFormCommentsFragment target, View source) {
    // Binds the shared views first; a missing shared view fails here before any comment widget is
    // looked up.
    super(target, source);

    this.target = target;

    target.eControllerComments = Utils.findRequiredViewAsType(source, R.id.eControllerComments, "field 'eControllerComments'", EditText.class);
    target.btnControllerCommentsYes = Utils.findRequiredViewAsType(source, R.id.btnControllerCommentsYes, "field 'btnControllerCommentsYes'", Button.class);
    target.btnControllerCommentsNo = Utils.findRequiredViewAsType(source, R.id.btnControllerCommentsNo, "field 'btnControllerCommentsNo'", Button.class);
    target.btnPunishedCommentsYes = Utils.findRequiredViewAsType(source, R.id.btnPunishedCommentsYes, "field 'btnPunishedCommentsYes'", Button.class);
    target.btnPunishedCommentsNo = Utils.findRequiredViewAsType(source, R.id.btnPunishedCommentsNo, "field 'btnPunishedCommentsNo'", Button.class);
    target.ePunishedComments = Utils.findRequiredViewAsType(source, R.id.ePunishedComments, "field 'ePunishedComments'", EditText.class);
    target.labControllerAppCommments = Utils.findRequiredViewAsType(source, R.id.labControllerAppCommments, "field 'labControllerAppCommments'", TextView.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EOdkFormCommentsFragment target = this.target;
    // A repeat call throws here, before super.unbind, so the base check is never reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eControllerComments = null;
    target.btnControllerCommentsYes = null;
    target.btnControllerCommentsNo = null;
    target.btnPunishedCommentsYes = null;
    target.btnPunishedCommentsNo = null;
    target.ePunishedComments = null;
    target.labControllerAppCommments = null;
    target.llMainLayout = null;

    // Runs last, so the base fields are nulled only after this level's target is cleared.
    super.unbind();
  }
}
