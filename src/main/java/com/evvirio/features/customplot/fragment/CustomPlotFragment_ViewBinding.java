/*
 * Connects a CustomPlotFragment to its inflated layout. The constructor finds each required view
 * by id in the source view, casts it to the field's type and stores it on the fragment. It also
 * wires two listeners: a spinner item-selected callback and a debounced click on the start-date
 * layout. unbind() reverses this once, nulling the fragment's view fields and detaching both
 * listeners; a second call throws because target is already null. The constructor runs on the UI
 * thread and must finish before the fragment touches any bound field.
 */
package com.evvirio.features.customplot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvirio.R;

public class CustomPlotFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value here marks the bindings as cleared.
   */
  private CustomPlotFragment target;

  /**
   * Kept apart from target.sprnGraph so unbind() can still remove the listener after the
   * fragment's field has been nulled.
   */
  private View sprnGraphView;

  private View clStartDateView;

  @UiThread
  public CustomPlotFragment_ViewBinding(final CustomPlotFragment target, View source) {
    this.target = target;

    target.sprnPredefine = Utils.findRequiredViewAsType(source, R.id.sprnPredefine, "field 'sprnPredefine'", Spinner.class);
    View view;
    // The description names both the field and its handler, so a missing view reports which
    // binding failed instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.sprnGraph, "field 'sprnGraph' and method 'onItemClick'");
    target.sprnGraph = Utils.castView(view, R.id.sprnGraph, "field 'sprnGraph'", Spinner.class);
    sprnGraphView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Forwards only the spinner position to the fragment; the item view and row id are
        // dropped.
        target.onItemClick(position);
      }

      // Clearing the selection leaves the fragment untouched.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.sprnRange = Utils.findRequiredViewAsType(source, R.id.sprnRange, "field 'sprnRange'", Spinner.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.radioPredefine = Utils.findRequiredViewAsType(source, R.id.radioPredefine, "field 'radioPredefine'", RadioButton.class);
    target.radioRange = Utils.findRequiredViewAsType(source, R.id.radioRange, "field 'radioRange'", RadioButton.class);
    target.radioSortStation = Utils.findRequiredViewAsType(source, R.id.radioSortStation, "field 'radioSortStation'", RadioButton.class);
    target.radioSortSensor = Utils.findRequiredViewAsType(source, R.id.radioSortSensor, "field 'radioSortSensor'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.clStartDate, "field 'clStartDate'");
    target.clStartDate = Utils.castView(view, R.id.clStartDate, "field 'clStartDate'", ConstraintLayout.class);
    clStartDateView = view;
    // The debouncing listener filters rapid repeat taps before calling the fragment's no-argument
    // onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    // The field name and the layout id differ here: containerView is bound to R.id.container.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", ViewGroup.class);
    target.btnPlot = Utils.findRequiredViewAsType(source, R.id.btnPlot, "field 'btnPlot'", Button.class);
    target.clRange = Utils.findRequiredViewAsType(source, R.id.clRange, "field 'clRange'", ConstraintLayout.class);
    target.clPredefine = Utils.findRequiredViewAsType(source, R.id.clPredefine, "field 'clPredefine'", ConstraintLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPlotFragment target = this.target;
    // The first call clears target, so any later call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the listener removal below goes through the views saved in this
    // binding, not through these fields.
    target.sprnPredefine = null;
    target.sprnGraph = null;
    target.sprnRange = null;
    target.tvStartDate = null;
    target.radioPredefine = null;
    target.radioRange = null;
    target.radioSortStation = null;
    target.radioSortSensor = null;
    target.clStartDate = null;
    target.containerView = null;
    target.btnPlot = null;
    target.clRange = null;
    target.clPredefine = null;
    target.btnSave = null;

    ((AdapterView<?>) sprnGraphView).setOnItemSelectedListener(null);
    sprnGraphView = null;
    // Detaching the click listener drops the anonymous listener's reference to the fragment.
    clStartDateView.setOnClickListener(null);
    clStartDateView = null;
  }
}
