/*
 * Binds the printer settings screen's name label, select and test buttons, interface spinner and
 * font size label into PrinterConfigActivity, after the parent binding has bound the title views.
 * unbind clears these fields first and then calls the parent, which clears the inherited ones.
 */
package pl.brarozo.tkmobile.modules;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.modules.common.TitleActivity_ViewBinding;

public class PrinterConfigActivity_ViewBinding extends TitleActivity_ViewBinding {
  private PrinterConfigActivity target;

  public PrinterConfigActivity_ViewBinding(PrinterConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrinterConfigActivity_ViewBinding(PrinterConfigActivity target, View source) {
    // The parent binds the inherited title views from the same source before this class does its
    // own lookups.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is absent or the view has another class, so a layout missing
    // one of these views fails while binding.
    target.txtPrinterName = Utils.findRequiredViewAsType(source, R.id.txtPrinterName, "field 'txtPrinterName'", TextView.class);
    target.btnSelectPrinter = Utils.findRequiredViewAsType(source, R.id.btnSelectPrinter, "field 'btnSelectPrinter'", Button.class);
    target.btnTestPrint = Utils.findRequiredViewAsType(source, R.id.btnTestPrint, "field 'btnTestPrint'", Button.class);
    target.spinPrinterInterface = Utils.findRequiredViewAsType(source, R.id.spinPrinterInterface, "field 'spinPrinterInterface'", Spinner.class);
    target.tvFontSizeOnPrint = Utils.findRequiredViewAsType(source, R.id.tvFontSizeOnPrint, "field 'tvFontSizeOnPrint'", TextView.class);
  }

  @Override
  public void unbind() {
    PrinterConfigActivity target = this.target;
    // Only the first unbind succeeds. A second call throws here before any field or the parent
    // binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrinterName = null;
    target.btnSelectPrinter = null;
    target.btnTestPrint = null;
    target.spinPrinterInterface = null;
    target.tvFontSizeOnPrint = null;

    super.unbind();
  }
}
