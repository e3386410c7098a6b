package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AndroidTreeView's TreeNode: one node of the tree shown by {@link AndroidTreeView},
 * with a value, children, selected/expanded flags and the {@link BaseNodeViewHolder} that draws it.
 * The root (from {@link #root()}) is never drawn and is at level 0. A node without a holder set
 * is drawn as a TextView of its value; the root has a holder too, so that
 * {@code getViewHolder()} is never null.
 */
public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private boolean selected;
    private boolean expanded;
    private BaseNodeViewHolder viewHolder;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) viewHolder.mNode = this;
        return this;
    }

    /** The holder set, or else a plain one (made on first call). */
    public BaseNodeViewHolder getViewHolder() {
        if (viewHolder == null) setViewHolder(new DefaultHolder());
        return viewHolder;
    }

    public TreeNode addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) addChild(node);
        return this;
    }

    public List<TreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        int level = 0;
        for (TreeNode node = parent; node != null; node = node.parent) level++;
        return level;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Draws one node. {@link #getView()} builds, once, a vertical container holding the node's own
     * row ({@link #createNodeView}) and, below it, the container for its children
     * ({@link #getNodeItemsView()}, styled by {@link #getContainerStyle()}). The tree view sets
     * {@link #tView} before the first getView(); {@link #mNode} is set by setViewHolder.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected AndroidTreeView tView;
        protected TreeNode mNode;
        protected int containerStyle;
        protected Context context;
        private LinearLayout view;
        private View nodeView;
        private LinearLayout nodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView() {
            if (view != null) return view;
            Context ctx = context != null ? context : tView.getContext();
            view = new LinearLayout(ctx);
            view.setOrientation(LinearLayout.VERTICAL);
            int style = getContainerStyle();
            nodeItems = style == 0 ? new LinearLayout(ctx)
                    : new LinearLayout(new ContextThemeWrapper(ctx, style), null, 0, style);
            nodeItems.setOrientation(LinearLayout.VERTICAL);
            nodeItems.setVisibility(View.GONE);
            nodeView = createNodeView(mNode, (E) mNode.getValue());
            view.addView(nodeView);
            view.addView(nodeItems);
            return view;
        }

        /** The node's own row, once {@link #getView()} has built it, else null. */
        public View getNodeView() {
            return nodeView;
        }

        /** The container of the children's views; built by {@link #getView()}. */
        public LinearLayout getNodeItemsView() {
            if (nodeItems == null) getView();
            return nodeItems;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        public void setTreeView(AndroidTreeView treeView) {
            this.tView = treeView;
        }

        /** Style resource for the children's container (e.g. its padding); 0 for none. */
        public int getContainerStyle() {
            return containerStyle;
        }

        /** Called when the node has been expanded (true) or collapsed (false). */
        public void toggle(boolean active) {
        }

        /** Called when the tree's selection mode is set, and when the node is (de)selected. */
        public void toggleSelectionMode(boolean editModeEnabled) {
        }

        /** Hook for app holders that show a parent's selection; does nothing here. */
        public void toggleParentSelectionMode() {
        }
    }

    /** Plain holder: the value's text. */
    private static final class DefaultHolder extends BaseNodeViewHolder<Object> {
        DefaultHolder() {
            super(null);
        }

        @Override
        public View createNodeView(TreeNode node, Object value) {
            TextView text = new TextView(tView.getContext());
            text.setText(String.valueOf(value));
            return text;
        }
    }
}
