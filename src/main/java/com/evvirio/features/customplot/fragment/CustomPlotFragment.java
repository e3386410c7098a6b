/*
 * Shows a checkable tree of stations and sensors and a time-window choice, then either opens a
 * chart or saves the choice as a panel. The data arrives first through zipEvent, which draws the
 * station-first tree and caches the sensor-first list; the two sort radios rebuild the tree from
 * these cached lists in either orientation. Plot and Save both call the presenter's
 * checkMoreThanFive with the current tree and a save flag; isMoreThanFive checks a sensor count
 * against that flag before asking the presenter for a request, and generateRequestPlot either
 * starts the chart or stores the panel. Saved panels read from DBhelper fill the graph spinner,
 * and picking one restores its time settings and re-checks its sensors. The fields tView,
 * selectedDate, isUpdate and panelDbBean carry state between these steps.
 */
package com.evvirio.features.customplot.fragment;

import android.app.Dialog;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Optional;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tspoon.traceur.Traceur;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.evvirio.R;
import com.evvirio.base.BaseFragment;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.database.DBhelper;
import com.evvirio.events.ChartRequestEvent;
import com.evvirio.events.DateEvent;
import com.evvirio.events.ZipEventCustomGraph;
import com.evvirio.features.customplot.ChartLandscapeActivity;
import com.evvirio.features.customplot.PlotActivity;
import com.evvirio.features.customplot.adapter.MyGraphSpinnerAdapterDb;
import com.evvirio.features.customplot.dialog.SaveAsDialogView;
import com.evvirio.features.customplot.dialog.SaveDialogView;
import com.evvirio.features.customplot.presenter.CustomPlotPresenter;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;
import com.evvirio.features.customplot.treeview.CheckHeaderItemHolder;
import com.evvirio.features.customplot.treeview.MainHeader;
import com.evvirio.features.customplot.treeview.SelectableItemHolder;
import com.evvirio.features.customplot.treeview.SensorItemHolder;
import com.evvirio.network.NetworkCallback;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.DatePickerFragment;
import com.evvirio.utils.DateUtils;
import com.evvirio.utils.FragmentPushPopUtils;
import com.evvirio.utils.NetworkUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nucleus creates the CustomPlotPresenter returned by getPresenter(). The NetworkCallback methods
 * receive results keyed by a type string.
 */
@RequiresPresenter(CustomPlotPresenter.class)
public class CustomPlotFragment extends BaseFragment<CustomPlotPresenter> implements NetworkCallback {

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.radioPredefine)
    RadioButton radioPredefine;
    @BindView(R.id.sprnGraph)
    Spinner sprnGraph;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.clPredefine)
    ConstraintLayout clPredefine;
    @BindView(R.id.clRange)
    ConstraintLayout clRange;
    @BindView(R.id.clStartDate)
    ConstraintLayout clStartDate;
    @BindView(R.id.container)
    ViewGroup containerView;
    @BindView(R.id.radioRange)
    RadioButton radioRange;
    @BindView(R.id.sprnPredefine)
    Spinner sprnPredefine;
    @BindView(R.id.sprnRange)
    Spinner sprnRange;
    @BindView(R.id.btnPlot)
    Button btnPlot;
    @BindView(R.id.radioSortSensor)
    RadioButton radioSortSensor;
    @BindView(R.id.radioSortStation)
    RadioButton radioSortStation;
    private ArrayAdapter<CharSequence> predefineAdapter, rangeAdapter;
    /**
     * Stays empty until a date is picked or a range panel is loaded, and dateValidation blocks
     * range-mode plotting while it is empty. In range mode this text is sent as the start date.
     */
    private String selectedDate = "";
    private Dialog saveAsDialog;
    private SaveDialogView saveDialogView;
    private SaveAsDialogView saveAsDialogView;
    /**
     * Passed to insertPanelData and used to choose the toast. The Save dialog sets it to false,
     * and the Save As dialog sets it from rbSave.
     */
    private boolean isUpdate = true;
    /**
     * Replaced on every rebuild. Plot and Save do nothing while it is null, that is, before any
     * tree has been drawn.
     */
    private AndroidTreeView tView;
    private TreeNode root;
    /**
     * Set only in onItemClick, from the panel picked in the spinner. saveAsDialog reads its name.
     */
    private PanelDbBean panelDbBean;
    /**
     * Backs the graph spinner: the saved panels plus one or two placeholder entries with panelId
     * 0.
     */
    private List<PanelDbBean> lstGraph = new ArrayList<>();
    private MyGraphSpinnerAdapterDb myGraphSpinnerAdapter;
    private DBhelper dBhelper;
    private Unbinder unbinder;
    /**
     * Station-first data. While it is null or empty, choosing station sort fetches it instead of
     * rebuilding.
     */
    private List<StationSensorResponse> listStationSensor;
    /**
     * Sensor-first data, cached for when the user switches to sensor sort.
     */
    private List<SensorList> listSensor;
    /**
     * Counts spinner selection callbacks so that the first one, which the spinner fires for its
     * initial selection, does not load a panel.
     */
    private int selectedGraph;
    /**
     * Each entry is "stationId~sensorId", split from the picked panel's comma-separated sensor list.
     */
    private ArrayList<String> listNodeSelection = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_custom_plot;
    }

    @Override
    public void onResume() {
        // onResume can run many times, and EventBus rejects registering the same subscriber twice,
        // so the check avoids that. onStop unregisters.
        if (!BusProvider.instance().isRegistered(this)) {
            BusProvider.instance().register(this);
        }
        super.onResume();
    }

    @Override
    protected void initViews(View view) {
        // Must run before any bound view is touched; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        Traceur.enableLogging();
        dBhelper = new DBhelper(activity);
        // The two time radios are kept exclusive by hand. Because radioRange was just unchecked,
        // this passes false, which enables the predefined spinner.
        radioPredefine.setOnClickListener(view1 -> {
            radioRange.setChecked(false);
            radioPredefine.setChecked(true);
            disableRangeSection(radioRange.isChecked());

        });
        // Passing true enables the range spinner and start-date row and dims the predefined block.
        radioRange.setOnClickListener(view1 -> {
            radioRange.setChecked(true);
            radioPredefine.setChecked(false);
            disableRangeSection(true);
        });
        // Rebuilds from listSensor and keeps the checks of the loaded panel; it does nothing
        // before listSensor is filled.
        radioSortSensor.setOnClickListener(view1 -> {
            selectedTreeViewSensor();
        });

        radioSortStation.setOnClickListener(view1 -> {
            // Station data is fetched lazily; once it is cached, switching back only redraws it
            // with the panel's checks.
            if (listStationSensor == null || listStationSensor.size() == 0) {
                showProgress("Please wait...");
                getPresenter().start(CustomPlotPresenter.STATION_SENSOR);
            } else {
                selectedTreeViewStation();
            }

        });
        // A connection, a valid date and a built tree are all needed; isSave false means a chart,
        // not a save, follows.
        btnPlot.setOnClickListener(view1 -> {
            if (!NetworkUtils.checkInternetConnection(activity)) {
                return;
            }
            // dateValidation returns true when the input is invalid, so true stops here.
            if (dateValidation()) return;
            if (tView != null) getPresenter().checkMoreThanFive(tView, false, "");

        });
        btnSave.setOnClickListener(view1 -> {
            if (!NetworkUtils.checkInternetConnection(activity)) {
                return;
            }
            if (dateValidation()) return;
            if (tView != null) {
                getPresenter().checkMoreThanFive(tView, true, "");
            }
        });
        // The result is ignored here; the fetch below starts regardless.
        NetworkUtils.checkInternetConnection(activity);
        // Dismissed in onSuccess, onFail or zipEvent.
        showProgress("Please wait...");
        getPresenter().start(CustomPlotPresenter.SENSOR_AND_STATION);
    }

    /**
     * Only range mode needs a date; predefined mode always passes. For example, range checked with
     * selectedDate "" shows a toast and returns true.
     */
    private boolean dateValidation() {
        if (radioRange.isChecked()) {
            if (selectedDate.length() == 0) {
                Toast.makeText(activity, R.string.please_select_date, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * true enables the range and start-date controls and dims the predefined block to half alpha;
     * false does the reverse.
     */
    private void disableRangeSection(boolean isPreDef) {
        if (!isPreDef) {

            clRange.setAlpha(.5f);
            clStartDate.setAlpha(.5f);
            clRange.setEnabled(false);
            clStartDate.setEnabled(false);
            sprnRange.setEnabled(false);
            clPredefine.setAlpha(1);
            clPredefine.setEnabled(true);
            sprnPredefine.setEnabled(true);
        } else {
            clRange.setAlpha(1);
            clStartDate.setAlpha(1);
            clRange.setEnabled(true);
            clStartDate.setEnabled(true);
            sprnRange.setEnabled(true);
            clPredefine.setAlpha(.5f);
            clPredefine.setEnabled(false);
            sprnPredefine.setEnabled(false);
        }
    }


    /**
     * The picker is shown with an empty tag; dateEvent is where a DateEvent on the bus updates the
     * label.
     */
    @OnClick(R.id.tvStartDate)
    @Optional
    public void onClick() {
        new DatePickerFragment().show(activity.getSupportFragmentManager(), "");
    }

    @OnItemSelected(R.id.sprnGraph)
    public void onItemClick(int position) {
        // First call: the counter becomes 1 and nothing loads. Second and later calls: the counter
        // is 2 or more and the panel at that position is applied.
        selectedGraph = selectedGraph + 1;
        if (selectedGraph > 1) {
            panelDbBean = lstGraph.get(position);
            // For example, a sensor string "101~TEMP,102~RAIN" gives two entries, "101~TEMP" and
            // "102~RAIN", which the tree builders match against station id and sensor name.
            String[] selectedSensors = panelDbBean.getSensorId().split(",");
            listNodeSelection.clear();
            if (selectedSensors != null) {
                if (selectedSensors.length > 0) {
                    for (int i = 0; i < selectedSensors.length; i++) {
                        listNodeSelection.add(selectedSensors[i]);
                    }
                }
            }
            // A predefined panel stores the predefined spinner position as a numeric string in
            // startDate. A range panel stores the range position in endDate and the date text in
            // startDate. A non-numeric value makes parseInt throw.
            if (panelDbBean.isPredefined()) {
                radioRange.setChecked(false);
                radioPredefine.setChecked(true);
                disableRangeSection(radioRange.isChecked());
                sprnPredefine.setSelection(Integer.parseInt(panelDbBean.getStartDate()));
            } else {
                radioRange.setChecked(true);
                radioPredefine.setChecked(false);
                disableRangeSection(true);
                sprnRange.setSelection(Integer.parseInt(panelDbBean.getEndDate()));
                selectedDate = panelDbBean.getStartDate();
                tvStartDate.setText(selectedDate);

            }
            // The tree is rebuilt in the panel's stored orientation, so nodes matching
            // listNodeSelection come up checked.
            if (panelDbBean.isFromStationSensor()) {
                selectedTreeViewStation();
                radioSortStation.setChecked(true);
            } else {
                selectedTreeViewSensor();
                radioSortSensor.setChecked(true);
            }
        }

    }


    @Override
    protected void loadData() {
        // Spinner positions from these arrays are what saved panels store, so their order must
        // stay fixed.
        predefineAdapter = ArrayAdapter.createFromResource(activity,
                R.array.plot_day_selection, R.layout.sprn_textview);
        predefineAdapter.setDropDownViewResource(R.layout.sprn_drop_predefine);
        sprnPredefine.setAdapter(predefineAdapter);
        rangeAdapter = ArrayAdapter.createFromResource(activity,
                R.array.plot_range, R.layout.sprn_textview);
        rangeAdapter.setDropDownViewResource(R.layout.sprn_drop_predefine);
        sprnRange.setAdapter(rangeAdapter);
        // Fills the graph spinner.
        retriveGraphDb();
        // The screen starts in predefined mode.
        disableRangeSection(false);
    }

    @Override
    public void onDestroy() {
        // Releases the view bindings made in initViews.
        unbinder.unbind();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateEvent(DateEvent dateEvent) {
        if (dateEvent != null) {
            selectedDate = DateUtils.formateDate(dateEvent.getDate(), dateEvent.getMonth(),
                    dateEvent.getYear());
            tvStartDate.setText(selectedDate);
        }
    }

    @Override
    public void onStop() {
        // Paired with the register in onResume.
        BusProvider.instance().unregister(this);
        super.onStop();
    }

    @Override
    public void onSuccess(String type, Object body, List<?> data) {
        dismissProgress();
        if (type.equalsIgnoreCase("stationsensor")) {
            if (data != null && data.size() > 0) {
                // The old tree view is removed first, so only one tree is ever in the container.
                containerView.removeAllViews();
                root = TreeNode.root();
                listStationSensor = (List<StationSensorResponse>) data;
                for (StationSensorResponse response : listStationSensor) {
                    // Each station gets a header node, and each of its sensors a checkable child.
                    TreeNode mMainNode = new TreeNode(new CheckHeaderItemHolder.IconTreeItem(response)).
                            setViewHolder(new MainHeader(activity));
                    List<SensorList> sensorList = response.getSENSORS();
                    if (sensorList != null) {
                        if (sensorList.size() > 0) {
                            for (SensorList sensor : sensorList) {

                                TreeNode child = new TreeNode(new SensorItemHolder.IconTreeItem(sensor)).
                                        setViewHolder(new SelectableItemHolder(activity));

                                mMainNode.addChildren(child);
                            }
                        }
                    }
                    root.addChildren(mMainNode);
                }
                tView = new AndroidTreeView(activity, root);
                tView.setDefaultAnimation(true);
                containerView.addView(tView.getView());
                // Selection mode turns on the checkboxes that checkMoreThanFive counts.
                tView.setSelectionModeEnabled(true);
            }
        } else if (type.equalsIgnoreCase("sensorstation")) {
            if (data != null && data.size() > 0) {
                containerView.removeAllViews();
                root = TreeNode.root();
                // Each sensor gets a header node, and each station reporting it a checkable child.
                listSensor = (List<SensorList>) data;
                for (SensorList response : listSensor) {
                    TreeNode mMainNode = new TreeNode(new CheckHeaderItemHolder.IconTreeItem(response)).
                            setViewHolder(new MainHeader(activity));
                    List<StationSensorResponse> stationLists = response.getSTATIONS();
                    if (stationLists != null) {
                        if (stationLists.size() > 0) {
                            for (StationSensorResponse sensor : stationLists) {
                                TreeNode child = new TreeNode(new SensorItemHolder.IconTreeItem(sensor)).
                                        setViewHolder(new SelectableItemHolder(activity));
                                mMainNode.addChildren(child);
                            }
                        }
                    }
                    root.addChildren(mMainNode);
                }
                tView = new AndroidTreeView(activity, root);
                tView.setDefaultAnimation(true);
                containerView.addView(tView.getView());
                tView.setSelectionModeEnabled(true);
            }
        }
    }

    @Override
    public void onFail(String type, Throwable error) {
        // Only clears the progress; the tree and the cached lists stay as they were.
        dismissProgress();
    }

    /**
     * Allows 1 to 5 sensors: a count of 6 shows the five-sensor toast, and 0 shows the minimum
     * toast. For a plot, the request is built with an empty title. For a save, the placeholder
     * (panelId 0) asks for a new name, while a saved panel offers Save or Save As.
     */
    public void isMoreThanFive(Long sensorCount, boolean isSave) {
        if (sensorCount > 5L) {
            Toast.makeText(activity, getString(R.string.plot_five_senor_validation),
                    Toast.LENGTH_SHORT).show();

        } else if (sensorCount == 0) {
            Toast.makeText(activity, getString(R.string.plot_minimum_sensor_selection),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (!isSave) {
                //Week from Spinner
                int selectedWeek = sprnPredefine.getSelectedItemPosition();
                getPresenter().commaSeparedStationSensor(radioPredefine.isChecked(), selectedWeek, sprnRange.getSelectedItemPosition(),
                        selectedDate, radioSortStation.isChecked(), "");
            } else {
                // This local reads the spinner's current item and leaves the field of the same
                // name untouched.
                PanelDbBean panelDbBean = (PanelDbBean) sprnGraph.getSelectedItem();
                if (panelDbBean.getPanelId() == 0) {
                    saveDialog();
                } else {
                    saveAsDialog();
                }
            }

        }
    }

    /**
     * The chart activity is started before the event is posted. Because the event is sticky,
     * EventBus still delivers it when the chart activity registers later.
     */
    public void generateRequestPlot(PlotRequest plotRequest, PanelDbBean panelBean, boolean isSave) {
        if (!isSave) {
            ChartLandscapeActivity.startChartActivity(activity);
            //stickyEvent
            BusProvider.instance().postSticky(new ChartRequestEvent(plotRequest));
        } else {
            // The panel id comes from the spinner item, not from panelBean.
            PanelDbBean panelDbBeanSelected = (PanelDbBean) sprnGraph.getSelectedItem();
            // panelId 0 means the panel was not loaded from a saved entry. isUpdate picks the
            // "saved" or "updated" toast below, as Save As stores a new panel.
            dBhelper.insertPanelData(isUpdate, panelDbBeanSelected.getPanelId(), panelBean
                    , result -> {
                        // Once the database call reports back, the user is moved to MyPlotFragment
                        // in flPlot, and the host, which must be a PlotActivity or the cast fails,
                        // refreshes its selection.
                        FragmentPushPopUtils.pushFragments(activity, new MyPlotFragment(),
                                null, true, false, false, false, "", "MyPlot", R.id.flPlot);
                        ((PlotActivity) activity).updateSelection();
                        if (isUpdate) {
                            Toast.makeText(activity, R.string.plot_update_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, R.string.plot_saved_successfully, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Names a new panel. OK starts disabled and dimmed, and enableSaveDialogButton turns it on
     * once the title is non-empty. isUpdate false makes the result toast say "saved".
     */
    public void saveDialog() {
        Dialog dialog = new Dialog(activity, R.style.NewDialog);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_save, null);
        dialog.setContentView(view);
        saveDialogView = new SaveDialogView(view);
        saveDialogView.btnok.setOnClickListener(v -> {
            isUpdate = false;
            int selectedWeek = sprnPredefine.getSelectedItemPosition();
            getPresenter().commaSeparedStationSensor(radioPredefine.isChecked(), selectedWeek,
                    sprnRange.getSelectedItemPosition(), selectedDate, radioSortStation.isChecked(),
                    saveDialogView.etPanelTitle.getText().toString());
            dialog.dismiss();
        });
        saveDialogView.btnCancel.setOnClickListener(v -> dialog.dismiss());
        saveDialogView.btnok.setEnabled(false);
        saveDialogView.btnok.setAlpha(.5f);

        // The title watcher is handed to the presenter once the dialog is showing.
        dialog.setOnShowListener(dialog1 -> {
            submitObservable();
        });
        dialog.show();
    }

    /**
     * Offered for a panel that is already saved. Save keeps the current name and sets isUpdate to
     * true; Save As takes a new name from edtSaveAs and sets isUpdate to false.
     */
    public void saveAsDialog() {
        saveAsDialog = new Dialog(activity, R.style.NewDialog);
        saveAsDialog.getWindow();
        saveAsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_save_as, null);
        saveAsDialog.setContentView(view);
        saveAsDialogView = new SaveAsDialogView(view);
        saveAsDialogView.edtSaveAs.setEnabled(false);
        saveAsDialogView.edtSaveAs.setAlpha(.5f);
        //Save as Observable
        Observable<Boolean> editTextObserver = RxTextView.textChanges(saveAsDialogView.edtSaveAs)
                .map(p -> p.length() > 0).distinctUntilChanged();
        // Shows the name of the panel last picked in the spinner as the Save target.
        saveAsDialogView.tvSaveGraphName.setText(panelDbBean.getPanelName());
        saveAsDialogView.btnok.setOnClickListener(v -> {
            // rbSave checked means an update of the same panel.
            isUpdate = saveAsDialogView.rbSave.isChecked();
            int selectedWeek = sprnPredefine.getSelectedItemPosition();
            getPresenter().commaSeparedStationSensor(radioPredefine.isChecked(), selectedWeek,
                    sprnRange.getSelectedItemPosition(), selectedDate, radioSortStation.isChecked(),
                    saveAsDialogView.rbSaveAs.isChecked() ? saveAsDialogView.edtSaveAs.getText().toString() :
                            saveAsDialogView.tvSaveGraphName.getText().toString());
            saveAsDialog.dismiss();
        });
        saveAsDialogView.btnCancel.setOnClickListener(v -> saveAsDialog.dismiss());
        saveAsDialogView.rbSave.setOnClickListener(v -> {
            saveAsDialogView.rbSaveAs.setChecked(false);
            saveAsDialogView.rbSave.setChecked(true);
            saveAsDialogView.btnok.setAlpha(1);
            saveAsDialogView.btnok.setEnabled(true);
            saveAsDialogView.edtSaveAs.setEnabled(false);
            saveAsDialogView.edtSaveAs.setAlpha(.5f);
            // Stops the name watcher so the OK button state stops following the empty Save As
            // field while Save is chosen.
            getPresenter().stop(CustomPlotPresenter.SAVE_BUTTON);
        });

        saveAsDialogView.rbSaveAs.setOnClickListener(v -> {
            saveAsDialogView.rbSaveAs.setChecked(true);
            saveAsDialogView.rbSave.setChecked(false);
            saveAsDialogView.btnok.setAlpha(.5f);
            saveAsDialogView.btnok.setEnabled(true);
            saveAsDialogView.edtSaveAs.setEnabled(true);
            saveAsDialogView.edtSaveAs.setAlpha(1);
            // From now on, whether the new name is empty decides the OK button state, through
            // enableSaveDialogButton.
            getPresenter().saveButtonObservable(editTextObserver);
        });
        saveAsDialog.show();
    }

    private void submitObservable() {

        Observable<Boolean> editTextObserver = RxTextView.textChanges(saveDialogView.etPanelTitle)
                .map(p -> p.length() > 0).distinctUntilChanged();
        getPresenter().saveButtonObservable(editTextObserver);
    }

    /**
     * Targets the Save As dialog while it is showing, otherwise the plain Save dialog. Enabled
     * sets full alpha and disabled sets half alpha.
     */
    public void enableSaveDialogButton(boolean isEnable) {
        if (saveAsDialog != null && saveAsDialog.isShowing()) {
            saveAsDialogView.btnok.setEnabled(isEnable);
            if (isEnable) {
                saveAsDialogView.btnok.setAlpha(1);
            } else {
                saveAsDialogView.btnok.setAlpha(.5f);
            }
        } else {
            saveDialogView.btnok.setEnabled(isEnable);
            if (isEnable) {
                saveDialogView.btnok.setAlpha(1);
            } else {
                saveDialogView.btnok.setAlpha(.5f);
            }
        }
    }

    /**
     * A placeholder with panelId 0 is added after the saved panels. With no saved panels there are
     * two placeholders and the spinner is disabled, so onItemClick never loads a panel.
     */
    private void retriveGraphDb() {
        lstGraph.clear();
        lstGraph = dBhelper.retrivePanelData();
        if (lstGraph != null && lstGraph.size() >= 1) {
            PanelDbBean panelDbBean = new PanelDbBean();
            panelDbBean.setPanelName(getString(R.string.edit_my_plots));
            panelDbBean.setPanelId(0);
            lstGraph.add(panelDbBean);
        } else {
            lstGraph = new ArrayList<>();
            PanelDbBean panelDbBean = new PanelDbBean();
            panelDbBean.setPanelName(getString(R.string.edit_my_plots));
            panelDbBean.setPanelId(0);
            lstGraph.add(panelDbBean);
            PanelDbBean panelDbBean2 = new PanelDbBean();
            panelDbBean2.setPanelName(getString(R.string.edit_my_plots));
            panelDbBean2.setPanelId(0);
            lstGraph.add(panelDbBean2);
            sprnGraph.setEnabled(false);
        }
        myGraphSpinnerAdapter = new MyGraphSpinnerAdapterDb(activity, R.layout.sprn_textview,
                lstGraph, false);
        myGraphSpinnerAdapter.setDropDownViewResource(R.layout.sprn_drop_predefine);
        sprnGraph.setAdapter(myGraphSpinnerAdapter);
        // Selects position getCount(), the size of lstGraph.
        sprnGraph.setSelection(myGraphSpinnerAdapter.getCount());
    }


    /**
     * Builds the station-first tree. Only when the picked panel is saved (panelId not 0) are
     * children checked whose station id and sensor name match a listNodeSelection entry. A header
     * with a checked child opens expanded.
     */
    private void selectedTreeViewStation() {
        PanelDbBean panelBean = (PanelDbBean) sprnGraph.getSelectedItem();
        containerView.removeAllViews();
        root = TreeNode.root();
        for (StationSensorResponse response : listStationSensor) {
            TreeNode mMainNode = new TreeNode(new CheckHeaderItemHolder.IconTreeItem(response)).
                    setViewHolder(new MainHeader(activity));
            List<SensorList> sensorList = response.getSENSORS();
            if (sensorList != null) {
                if (sensorList.size() > 0) {
                    for (SensorList sensor : sensorList) {

                        TreeNode child = new TreeNode(new SensorItemHolder.IconTreeItem(sensor)).
                                setViewHolder(new SelectableItemHolder(activity));
                        // For example, the entry "101~TEMP" checks the TEMP child under the
                        // station with id "101".
                        if (panelBean.getPanelId() != 0 && listNodeSelection != null &&
                                listNodeSelection.size() > 0) {
                            for (String data : listNodeSelection) {
                                String[] selectedData = data.split("~");
                                //data 0 is stationId and 1 is sensorId
                                if (response.getSTATION_ID().equals(selectedData[0]) && sensor.getSENSORNAME().equals(selectedData[1])) {
                                    child.setSelected(true);
                                    // One match is enough for this child.
                                    break;
                                }
                            }
                        }
                        if (child.isSelected()) {
                            mMainNode.setExpanded(true);
                        }
                        mMainNode.addChildren(child);
                    }
                }
            }
            root.addChildren(mMainNode);
        }
        tView = new AndroidTreeView(activity, root);
        tView.setDefaultAnimation(true);
        containerView.addView(tView.getView());
        tView.setSelectionModeEnabled(true);
    }

    /**
     * Mirror of selectedTreeViewStation: headers are sensors and children are stations, matched on
     * the header's sensor name and the child's station id. It does nothing while listSensor is
     * null.
     */
    private void selectedTreeViewSensor() {
        if (listSensor != null) {
            containerView.removeAllViews();
            root = TreeNode.root();
            PanelDbBean panelBean = (PanelDbBean) sprnGraph.getSelectedItem();
            for (SensorList sensorList : listSensor) {
                TreeNode mMainNode = new TreeNode(new CheckHeaderItemHolder.IconTreeItem(sensorList)).
                        setViewHolder(new MainHeader(activity));
                List<StationSensorResponse> stationSensorResponses = sensorList.getSTATIONS();
                if (stationSensorResponses != null) {
                    if (stationSensorResponses.size() > 0) {
                        for (StationSensorResponse response : stationSensorResponses) {

                            TreeNode child = new TreeNode(new SensorItemHolder.IconTreeItem(response)).
                                    setViewHolder(new SelectableItemHolder(activity));
                            if (panelBean.getPanelId() != 0 && listNodeSelection != null &&
                                    listNodeSelection.size() > 0) {
                                for (String data : listNodeSelection) {
                                    String[] selectedData = data.split("~");
                                    //data 0 is stationId and 1 is sensorId
                                    if (response.getSTATION_ID().equals(selectedData[0]) && sensorList.getSENSORNAME().equals(selectedData[1])) {
                                        child.setSelected(true);
                                        break;
                                    }
                                }
                            }
                            if (child.isSelected()) {
                                mMainNode.setExpanded(true);
                            }
                            mMainNode.addChildren(child);

                        }
                    }
                }
                root.addChildren(mMainNode);
            }
            tView = new AndroidTreeView(activity, root);
            tView.setDefaultAnimation(true);
            containerView.addView(tView.getView());
            tView.setSelectionModeEnabled(true);
        }
    }

    /**
     * Ends the loading started in initViews. It draws the station-first tree at once without saved
     * checks. The sensor-first list is only cached, for the sensor sort radio.
     */
    public void zipEvent(ZipEventCustomGraph zipEvent) {
        dismissProgress();
        if (zipEvent != null) {
            if (zipEvent.getStationResponse() != null) {
                if (zipEvent.getStationResponse().size() > 0) {
                    containerView.removeAllViews();
                    root = TreeNode.root();
                    listStationSensor = zipEvent.getStationResponse();
                    for (StationSensorResponse response : listStationSensor) {
                        TreeNode mMainNode = new TreeNode(new CheckHeaderItemHolder.IconTreeItem(response)).
                                setViewHolder(new MainHeader(activity));
                        List<SensorList> sensorList = response.getSENSORS();
                        if (sensorList != null) {
                            if (sensorList.size() > 0) {
                                for (SensorList sensor : sensorList) {

                                    TreeNode child = new TreeNode(new SensorItemHolder.IconTreeItem(sensor)).
                                            setViewHolder(new SelectableItemHolder(activity));
                                    mMainNode.addChildren(child);
                                }
                            }
                        }
                        root.addChildren(mMainNode);
                    }
                    tView = new AndroidTreeView(activity, root);
                    tView.setDefaultAnimation(true);
                    containerView.addView(tView.getView());
                    tView.setSelectionModeEnabled(true);
                }
            }

            if (zipEvent.getSensorLists() != null) {
                if (zipEvent.getSensorLists().size() > 0) {
                    // An empty sensor list keeps any earlier cache.
                    listSensor = zipEvent.getSensorLists();
                }
            }
        }
    }
}
