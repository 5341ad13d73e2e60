/*
 * Binds TestActivity's single WebView from the window's decor view and clears it on unbind. A
 * missing or mistyped view throws during binding, and a second unbind throws instead of clearing
 * again.
 */
package pl.brarozo.tkmobile.modules;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.wvTest = Utils.findRequiredViewAsType(source, R.id.wvTest, "field 'wvTest'", WebView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTest = null;
  }
}
