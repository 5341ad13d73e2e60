/*
 * ConfigActivity_ViewBinding connects each @BindView field of ConfigActivity to the view with the
 * matching id, and clears them again on unbind. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, and names the field in the error. So every id listed must exist
 * in the layout with that widget class.
 */
package pl.brarozo.tkmobile.modules;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  /**
   * The decor view is used as the search root, so this must run after setContentView has inflated
   * the layout, or the lookups fail.
   */
  public ConfigActivity_ViewBinding(ConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigActivity_ViewBinding(ConfigActivity target, View source) {
    this.target = target;

    target.btnScanQrCode = Utils.findRequiredViewAsType(source, R.id.btnScanQrCode, "field 'btnScanQrCode'", Button.class);
    target.btnReloadDicts = Utils.findRequiredViewAsType(source, R.id.btnReloadDicts, "field 'btnReloadDicts'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.tvServerUrlAddress = Utils.findRequiredViewAsType(source, R.id.tvServerUrlAddress, "field 'tvServerUrlAddress'", TextView.class);
    target.tvLastRefreshDictsDate = Utils.findRequiredViewAsType(source, R.id.tvLastRefreshDictsDate, "field 'tvLastRefreshDictsDate'", TextView.class);
    target.btnPrinterConfig = Utils.findRequiredViewAsType(source, R.id.btnPrinterConfig, "field 'btnPrinterConfig'", Button.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    target.tvEnvironementMode = Utils.findRequiredViewAsType(source, R.id.tvEnvironementMode, "field 'tvEnvironementMode'", TextView.class);
    target.tvPnaDate = Utils.findRequiredViewAsType(source, R.id.tvPnaDate, "field 'tvPnaDate'", TextView.class);
    target.btnDbBackup = Utils.findRequiredViewAsType(source, R.id.btnDbBackup, "field 'btnDbBackup'", Button.class);
    target.btnAppUpdate = Utils.findRequiredViewAsType(source, R.id.btnAppUpdate, "field 'btnAppUpdate'", Button.class);
  }

  /**
   * A second call throws IllegalStateException, because target is cleared on the first. Setting
   * each field to null drops the activity's references to its views.
   */
  @Override
  public void unbind() {
    ConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScanQrCode = null;
    target.btnReloadDicts = null;
    target.txtTitle = null;
    target.tvServerUrlAddress = null;
    target.tvLastRefreshDictsDate = null;
    target.btnPrinterConfig = null;
    target.tvSerialNo = null;
    target.tvEnvironementMode = null;
    target.tvPnaDate = null;
    target.btnDbBackup = null;
    target.btnAppUpdate = null;
  }
}
