/*
 * Builds a label-only tree row from a SensorItemHolder.IconTreeItem, showing a sensor's name or a
 * station's identifier depending on the wrapped bean's runtime type. It mirrors
 * CheckHeaderItemHolder but tests SensorList first, and its IconTreeItem is also the value type
 * for the checkbox rows of SelectableItemHolder.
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

public class SensorItemHolder extends TreeNode.BaseNodeViewHolder<SensorItemHolder.IconTreeItem> {
    private TextView tvValue;

    public SensorItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.row_plot_child, null, false);
        tvValue = view.findViewById(R.id.node_value);
        // A bean of neither type, or null, leaves the label untouched by this method.
        if (value.subHeaderItemBean instanceof SensorList) {
            SensorList sensorBean = (SensorList) value.subHeaderItemBean;
            tvValue.setText(sensorBean.getSENSORNAME());
        } else if (value.subHeaderItemBean instanceof StationSensorResponse) {
            StationSensorResponse stationBean = (StationSensorResponse) value.subHeaderItemBean;
            tvValue.setText(stationBean.getSTATION_ID());
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {

    }

    public static class IconTreeItem {

        public Object subHeaderItemBean;

        public IconTreeItem(Object subHeaderItemBean) {
            this.subHeaderItemBean = subHeaderItemBean;

        }
    }
}
