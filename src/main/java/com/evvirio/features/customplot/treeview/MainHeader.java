/*
 * Renders a top-level tree row with a checkbox, a label and an expand icon, and keeps selection in
 * step between a node and its children. Checking the box selects every child through the tree view
 * and expands the node; the isChildChecked flag lets toggleParentSelectionMode, called from child
 * rows, update this box without that cascade. toggle swaps the expand and collapse icons as the
 * node opens and closes.
 */
package com.evvirio.features.customplot.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.evvirio.R;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;

public class MainHeader extends TreeNode.BaseNodeViewHolder<CheckHeaderItemHolder.IconTreeItem> {

    private CheckBox nodeSelector;
    private ImageView ivExpand;
    /**
     * True only while a child-driven update is in progress; the listener reads it to skip
     * cascading and then clears it.
     */
    private boolean isChildChecked = false;

    public MainHeader(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, CheckHeaderItemHolder.IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.row_plot_header, null, false);
        TextView tvValue = view.findViewById(R.id.node_value);
        ivExpand = view.findViewById(R.id.ivExpand);
        if (value.mainHeaderBean instanceof StationSensorResponse) {
            StationSensorResponse stationBean = (StationSensorResponse) value.mainHeaderBean;
            tvValue.setText(stationBean.getSTATION_ID());
        } else if (value.mainHeaderBean instanceof SensorList) {
            SensorList sensorBean = (SensorList) value.mainHeaderBean;
            tvValue.setText(sensorBean.getSENSORNAME());
        }


        nodeSelector = view.findViewById(R.id.node_selector);

        nodeSelector.setOnCheckedChangeListener((buttonView, selected) -> {
            node.setSelected(selected);
            // Without this guard, a child that unchecks its parent would, through this listener,
            // uncheck all its siblings too.
            if (!isChildChecked) {
                for (TreeNode treeNode : node.getChildren()) {
                    getTreeView().selectNode(treeNode, selected);
                }
                //when selected, also expand the node to show its children
                if (selected) {
                    tView.expandNode(node);
                }
            } else {
                isChildChecked = false;
            }
        });

        // The listener is already attached, so if the node's stored selection differs from the
        // box, this call runs it and cascades to the children as a tap would.
        nodeSelector.setChecked(node.isSelected());

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without children
        // line up.
        if (node.getChildren().size() > 0) {
            ivExpand.setImageResource(R.drawable.expand_plot_header);
            ivExpand.setVisibility(View.VISIBLE);
        } else {
            ivExpand.setImageResource(R.drawable.expand_plot_header);
            ivExpand.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        if (active) {
            ivExpand.setImageResource(R.drawable.collapse_plot);
        } else {
            ivExpand.setImageResource(R.drawable.expand_plot_header);
        }
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        // Resyncing the box here can also run the listener and so cascade the selection to the
        // children.
        nodeSelector.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        nodeSelector.setChecked(mNode.isSelected());
    }

    @Override
    public void toggleParentSelectionMode() {
        // The listener runs only when the checked state actually changes, so the flag is also
        // cleared here, for a state that already matched.
        isChildChecked = true;
        nodeSelector.setChecked(mNode.isSelected());
        isChildChecked = false;
    }


    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }
}
