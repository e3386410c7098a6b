package com.evvirio.features.customplot.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.evvirio.R;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;

import java.util.List;

/**
 * Leaf row with a checkbox. Changing it keeps the parent, and the top node when the parent is its
 * only child, in step.
 */
public class SelectableItemHolder extends TreeNode.BaseNodeViewHolder<SensorItemHolder.IconTreeItem> {
    private TextView tvValue;
    private CheckBox nodeSelector;

    public SelectableItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, SensorItemHolder.IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.row_plot_child, null, false);
        tvValue = view.findViewById(R.id.node_value);
        if (value.subHeaderItemBean instanceof SensorList) {
            SensorList sensorBean = (SensorList) value.subHeaderItemBean;
            tvValue.setText(sensorBean.getSENSORNAME());
        } else if (value.subHeaderItemBean instanceof StationSensorResponse) {
            StationSensorResponse stationBean = (StationSensorResponse) value.subHeaderItemBean;
            tvValue.setText(stationBean.getSTATION_ID());
        }

        nodeSelector = view.findViewById(R.id.node_selector);
        nodeSelector.setOnCheckedChangeListener((buttonView, selected) -> {
            // Stored first so the sibling scan below counts this node's new state.
            node.setSelected(selected);

            boolean isAll = true;

            // The siblings include this node, and a parent is required. The parent and grandparent
            // holders must override toggleParentSelectionMode, as MainHeader does, so their
            // cascade does not undo this change.
            List<TreeNode> childrens = node.getParent().getChildren();

            if (childrens != null && childrens.size() > 0)
                for (int i = 0; i < childrens.size(); i++) {
                    if (!childrens.get(i).isSelected()) {
                        isAll = false;
                        break;
                    }
                }

            //selected node (station) + parent (sensor name) selected + not all childs (stations) are selected ,hence mean station not selected
            if ((!node.isSelected() && node.getParent().isSelected()) && !isAll) {
                //setting unselecting mode for sensor name
                node.getParent().setSelected(false);

                //only one child under the top node, so unselect the top node as well
                if (node.getParent().getParent().getChildren().size() == 1) {

                    //setting unselecting mode for the top node
                    node.getParent().getParent().setSelected(false);

                    //setting unselecting icon for the top node
                    node.getParent().getParent().getViewHolder().toggleParentSelectionMode();
                }
                //setting unselecting icon for sensor name
                node.getParent().getViewHolder().toggleParentSelectionMode();
                //station (selected node) + not parent (sensor name) selected + all childs (stations) are selected ,hence mean station  selected
            } else if ((selected && !node.getParent().isSelected())) {

                // Example: three siblings with two already checked. Checking the third makes isAll
                // true and checks the parent.
                if (isAll) {
                    //Selecting sensor name as well
                    node.getParent().setSelected(true);

                    //setting selecting icon for sensor name
                    node.getParent().getViewHolder().toggleParentSelectionMode();

                    //only one child under the top node, so select the top node as well
                    if (node.getParent().getParent().getChildren().size() == 1) {
                        //Selecting the top node as well
                        node.getParent().getParent().setSelected(true);

                        //setting selecting icon for the top node
                        node.getParent().getParent().getViewHolder().toggleParentSelectionMode();
                    }
                }
            }
        });

        // Runs after the listener is attached, so restoring a selected state also runs the parent
        // sync.
        nodeSelector.setChecked(node.isSelected());
        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        nodeSelector.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        // Re-syncs the checkbox with the node. The listener fires only if the state differs.
        nodeSelector.setChecked(mNode.isSelected());
    }

}
