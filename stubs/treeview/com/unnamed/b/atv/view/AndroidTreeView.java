package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidTreeView: shows a {@link TreeNode} tree as nested rows in a vertical
 * ScrollView. The root itself is not shown. Every node's view (its holder's row plus a children
 * container) is built when {@link #getView()} is called; a children container is visible only
 * while its node is expanded. Tapping a row with children expands or collapses it and calls the
 * holder's toggle(expanded). Main thread only.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public Context getContext() {
        return context;
    }

    /** Accepted and ignored: the stand-in does not animate. */
    public void setDefaultAnimation(boolean defaultAnimation) {
    }

    /** A new view of the whole tree (nodes whose views already exist are moved into it). */
    public View getView() {
        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (TreeNode child : root.getChildren()) rows.addView(buildNode(child));
        scroll.addView(rows, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    private View buildNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        holder.setTreeView(this);
        View view = holder.getView();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        holder.getNodeView().setOnClickListener(v -> toggleNode(node));
        ViewGroup items = holder.getNodeItemsView();
        items.removeAllViews();
        for (TreeNode child : node.getChildren()) items.addView(buildNode(child));
        if (node.isExpanded()) expandNode(node);
        return view;
    }

    public void toggleNode(TreeNode node) {
        if (node.isLeaf()) return;
        if (node.isExpanded()) collapseNode(node);
        else expandNode(node);
    }

    /** Shows the node's children (once its view exists) and tells its holder. */
    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        updateExpanded(node);
    }

    public void collapseNode(TreeNode node) {
        node.setExpanded(false);
        updateExpanded(node);
    }

    private void updateExpanded(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        // While the holder is still building its row there is nothing to show yet; buildNode
        // applies the flag once the row and its children exist.
        if (holder.getNodeView() == null) return;
        holder.getNodeItemsView().setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        holder.toggle(node.isExpanded());
    }

    /** Calls toggleSelectionMode on every holder whose view exists. */
    public void setSelectionModeEnabled(boolean enabled) {
        forEachHolder(root, enabled);
    }

    private void forEachHolder(TreeNode parent, boolean enabled) {
        for (TreeNode node : parent.getChildren()) {
            TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
            if (holder.getNodeView() != null) holder.toggleSelectionMode(enabled);
            forEachHolder(node, enabled);
        }
    }

    /** Sets the node's flag and lets its holder (if built) show it, via toggleSelectionMode(true). */
    public void selectNode(TreeNode node, boolean selected) {
        node.setSelected(selected);
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder.getNodeView() != null) holder.toggleSelectionMode(true);
    }

    /** All selected nodes below the root, depth-first. */
    public List<TreeNode> getSelected() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode parent, List<TreeNode> out) {
        for (TreeNode node : parent.getChildren()) {
            if (node.isSelected()) out.add(node);
            collectSelected(node, out);
        }
    }
}
