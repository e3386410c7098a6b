/*
 * Looks up the title field and the two buttons of SaveDialogView by id in the source view and
 * casts them, failing if any is missing or has another type. unbind drops the target first and
 * then nulls the three fields, so a repeated call throws instead of clearing twice.
 */
package com.evvirio.features.customplot.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class SaveDialogView_ViewBinding implements Unbinder {
  private SaveDialogView target;

  @UiThread
  public SaveDialogView_ViewBinding(SaveDialogView target, View source) {
    this.target = target;

    target.etPanelTitle = Utils.findRequiredViewAsType(source, R.id.etPanelTitle, "field 'etPanelTitle'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnok = Utils.findRequiredViewAsType(source, R.id.btnok, "field 'btnok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPanelTitle = null;
    target.btnCancel = null;
    target.btnok = null;
  }
}
