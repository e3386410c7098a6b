/*
 * Wraps an inflated save-as dialog layout and exposes its text field, label, two buttons and two
 * radio buttons as public fields. The constructor fills them through ButterKnife, so the layout
 * must contain every annotated id.
 */
package com.evvirio.features.customplot.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;

public class SaveAsDialogView {


	@BindView(R.id.edtSaveAs)
    public EditText edtSaveAs;

	@BindView(R.id.tvSaveGraphName)
    public TextView tvSaveGraphName;

	@BindView(R.id.btnCancel)
    public Button btnCancel;

	@BindView(R.id.btnok)
    public Button btnok;

	@BindView(R.id.rbSave)
    public RadioButton rbSave;

	@BindView(R.id.rbSaveAs)
    public RadioButton rbSaveAs;

	public SaveAsDialogView(View viewToWrap)
	{
		ButterKnife.bind(this, viewToWrap);
	}
}
