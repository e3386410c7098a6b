/*
 * Hosts the MyPlot and CustomPlot tabs in the flPlot container. Each tab is marked by an underline
 * view and a label colour. At start it shows MyPlotFragment when the database returns panel rows,
 * and otherwise calls updateSelection. updateSelection picks the tab to show by checking which
 * underline is invisible, so underline visibility doubles as the selected-tab state that the label
 * clicks also read.
 */
package com.evvirio.features.customplot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.database.DBhelper;
import com.evvirio.features.customplot.fragment.CustomPlotFragment;
import com.evvirio.features.customplot.fragment.MyPlotFragment;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.FragmentPushPopUtils;

import java.util.List;

public class PlotActivity extends BaseActivity {
    @BindView(R.id.lbMyPlots)
    TextView lbMyPlots;
    @BindView(R.id.lbCustomPlots)
    TextView lbCustomPlots;
    @BindView(R.id.viewUnderLineCustomPlot)
    View viewUnderLineCustomPlot;
    @BindView(R.id.viewUnderLineMyPlot)
    View viewUnderLineMyPlot;
    private DBhelper dBhelper;

    public static void startActivityPlot(Context context) {
        Intent intent = new Intent(context, PlotActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Clears every sticky event on the bus when this screen loads, so earlier chart, share or
        // station events are not handed to subscribers that register later.
        BusProvider.instance().removeAllStickyEvents();
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);
        dBhelper = new DBhelper(this);
        List<PanelDbBean> panelDbBeans = dBhelper.retrivePanelData();
        // A null or empty result from retrivePanelData takes the else branch. Only a list with at
        // least one row shows MyPlotFragment directly, without touching the underlines.
        if (panelDbBeans != null && panelDbBeans.size() > 0) {
            FragmentPushPopUtils.pushFragments(this, new MyPlotFragment(), null, true, false, false, false, "", "MyPlot", R.id.flPlot);
        } else {
            // Acts on the underline visibility the layout starts with. For example, if the
            // CustomPlot underline starts invisible, this selects the CustomPlot tab and pushes
            // CustomPlotFragment.
            updateSelection();
        }

        // Each label reacts only when its own underline is invisible, meaning its tab is not
        // selected. Tapping the current tab does nothing, which avoids pushing a duplicate
        // fragment.
        lbMyPlots.setOnClickListener(view -> {
            if (viewUnderLineMyPlot.getVisibility() == View.INVISIBLE) {
                updateSelection();
            }
        });
        lbCustomPlots.setOnClickListener(view -> {
            if (viewUnderLineCustomPlot.getVisibility() == View.INVISIBLE) {
                updateSelection();
            }
        });
    }

    /**
     * The CustomPlot case is checked first, so if both underlines are invisible it selects
     * CustomPlot, and if both are visible nothing changes. Each switch swaps the underlines, swaps
     * the label colours and pushes a new fragment instance.
     */
    public void updateSelection() {
        if (viewUnderLineCustomPlot.getVisibility() == View.INVISIBLE) {
            viewUnderLineCustomPlot.setVisibility(View.VISIBLE);
            viewUnderLineMyPlot.setVisibility(View.INVISIBLE);
            lbCustomPlots.setTextColor(ContextCompat.getColor(this, R.color.station_selected_child));
            lbMyPlots.setTextColor(ContextCompat.getColor(this, R.color.gray_header));
            FragmentPushPopUtils.pushFragments(this, new CustomPlotFragment(), null, true, false, false, false, "", "CustomPlot", R.id.flPlot);
        } else if (viewUnderLineMyPlot.getVisibility() == View.INVISIBLE) {
            viewUnderLineCustomPlot.setVisibility(View.INVISIBLE);
            viewUnderLineMyPlot.setVisibility(View.VISIBLE);
            lbCustomPlots.setTextColor(ContextCompat.getColor(this, R.color.gray_header));
            lbMyPlots.setTextColor(ContextCompat.getColor(this, R.color.station_selected_child));
            FragmentPushPopUtils.pushFragments(this, new MyPlotFragment(), null, true, false, false, false, "", "MyPlot", R.id.flPlot);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_plot;
    }

}
