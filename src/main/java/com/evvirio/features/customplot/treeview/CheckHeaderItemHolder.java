/*
 * Builds a label-only tree row for the tree view library: createNodeView inflates the child row
 * layout and shows either a station's identifier or a sensor's name, chosen by the runtime type of
 * the wrapped bean. IconTreeItem is the value object attached to each node, and MainHeader reuses
 * it for header rows.
 */
package com.evvirio.features.customplot.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.evvirio.R;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;

public class CheckHeaderItemHolder extends TreeNode.BaseNodeViewHolder<CheckHeaderItemHolder.IconTreeItem> {
    private TextView tvValue;

    public CheckHeaderItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, CheckHeaderItemHolder.IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.row_plot_child, null, false);
        tvValue = view.findViewById(R.id.node_value);
        // Any other bean type, including null, skips both branches and leaves the label unset by
        // this method.
        if (value.mainHeaderBean instanceof StationSensorResponse) {
            StationSensorResponse stationBean = (StationSensorResponse) value.mainHeaderBean;
            tvValue.setText(stationBean.getSTATION_ID());
        } else if (value.mainHeaderBean instanceof SensorList) {
            SensorList sensorBean = (SensorList) value.mainHeaderBean;
            tvValue.setText(sensorBean.getSENSORNAME());
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {

    }

    public static class IconTreeItem {

        public Object mainHeaderBean;

        public IconTreeItem(Object mainHeaderBean) {
            this.mainHeaderBean = mainHeaderBean;

        }
    }
}
