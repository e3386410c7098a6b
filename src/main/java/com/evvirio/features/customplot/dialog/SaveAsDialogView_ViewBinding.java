/*
 * Fills and clears the six view fields of SaveAsDialogView. Each field is found by id in the
 * source view and cast to its declared type. The lookup fails, with the field name in the message,
 * if the view is absent or has another type. unbind nulls every field so the holder no longer
 * refers to the dialog views, and it can succeed only once per binding.
 */
package com.evvirio.features.customplot.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class SaveAsDialogView_ViewBinding implements Unbinder {
  private SaveAsDialogView target;

  @UiThread
  public SaveAsDialogView_ViewBinding(SaveAsDialogView target, View source) {
    this.target = target;

    target.edtSaveAs = Utils.findRequiredViewAsType(source, R.id.edtSaveAs, "field 'edtSaveAs'", EditText.class);
    target.tvSaveGraphName = Utils.findRequiredViewAsType(source, R.id.tvSaveGraphName, "field 'tvSaveGraphName'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnok = Utils.findRequiredViewAsType(source, R.id.btnok, "field 'btnok'", Button.class);
    target.rbSave = Utils.findRequiredViewAsType(source, R.id.rbSave, "field 'rbSave'", RadioButton.class);
    target.rbSaveAs = Utils.findRequiredViewAsType(source, R.id.rbSaveAs, "field 'rbSaveAs'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveAsDialogView target = this.target;
    // A null target means unbind has already run; the throw keeps a second call from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSaveAs = null;
    target.tvSaveGraphName = null;
    target.btnCancel = null;
    target.btnok = null;
    target.rbSave = null;
    target.rbSaveAs = null;
  }
}
