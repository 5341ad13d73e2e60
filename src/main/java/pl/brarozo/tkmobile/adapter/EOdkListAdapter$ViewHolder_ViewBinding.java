/*
 * Generated ButterKnife binding for EOdkListAdapter.ViewHolder. The constructor looks up each id
 * in the source row view and stores the cast view in the matching holder field. unbind clears
 * those fields and drops the target, so it works only once per binding.
 */
package pl.brarozo.tkmobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EOdkListAdapter.ViewHolder target;

  public EOdkListAdapter$ViewHolder_ViewBinding(EOdkListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or has another view type,
    // and the quoted field name appears in that error.
    target.tvEodkNo = Utils.findRequiredViewAsType(source, R.id.tvEodkNo, "field 'tvEodkNo'", TextView.class);
    target.tvEodkDateAndTime = Utils.findRequiredViewAsType(source, R.id.tvEodkDateAndTime, "field 'tvEodkDateAndTime'", TextView.class);
    target.tvEodkCarrier = Utils.findRequiredViewAsType(source, R.id.tvEodkCarrier, "field 'tvEodkCarrier'", TextView.class);
    target.tvEodkPlace = Utils.findRequiredViewAsType(source, R.id.tvEodkPlace, "field 'tvEodkPlace'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvWersja = Utils.findRequiredViewAsType(source, R.id.tvWersja, "field 'tvWersja'", TextView.class);
    target.imgAcceptIcon = Utils.findRequiredViewAsType(source, R.id.imgAcceptIcon, "field 'imgAcceptIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    EOdkListAdapter.ViewHolder target = this.target;
    // The first unbind set target to null, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEodkNo = null;
    target.tvEodkDateAndTime = null;
    target.tvEodkCarrier = null;
    target.tvEodkPlace = null;
    target.tvPerson = null;
    target.tvWersja = null;
    target.imgAcceptIcon = null;
  }
}
