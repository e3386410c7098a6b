/*
 * Wraps an inflated save dialog layout, exposing its title field and its cancel and ok buttons as
 * public fields that ButterKnife fills in the constructor.
 */
package com.evvirio.features.customplot.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;

public class SaveDialogView {

	@BindView(R.id.etPanelTitle)
    public EditText etPanelTitle;

	@BindView(R.id.btnCancel)
    public Button btnCancel;

	@BindView(R.id.btnok)
    public Button btnok;

	public SaveDialogView(View viewToWrap)
	{
		ButterKnife.bind(this, viewToWrap);
	}

}
