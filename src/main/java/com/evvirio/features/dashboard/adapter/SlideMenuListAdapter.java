/*
 * Supplies the two drawer rows, Contact us at position 0 and Logout at position 1, to the
 * dashboard's ListView, and forwards row taps to a listener. Each row is inflated once and then
 * reused through a ViewHolder kept in the view's tag. Every bind resets the label, icon, colours
 * and click handler. A tap calls the listener with the item and its position, then closes the
 * drawer through the owning DashboardActivity and refreshes the list.
 */
package com.evvirio.features.dashboard.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.features.dashboard.DashboardActivity;
import com.evvirio.features.dashboard.bean.SMenuItemBean;

import java.util.ArrayList;

public class SlideMenuListAdapter extends BaseAdapter {
    /**
     * The order of entries here defines the positions that DashboardActivity.onSMenuItemSelected
     * switches on.
     */
    private ArrayList<SMenuItemBean> menuItems = new ArrayList<>();
    /**
     * Only stored and returned. A row tap resets it to 0, and rendering does not read it.
     */
    private int selectedPosition;
    private final DashboardActivity drawerActivity;
    private SlideMenuSelectionListener slideMenuSelectionListener;
    private LayoutInflater inflater;

    public SlideMenuListAdapter(DashboardActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
        inflater = LayoutInflater.from(drawerActivity);
        populate();
    }

    private void populate() {
        // Clearing first lets populate run more than once, from the constructor and again from
        // setSlideMenuSelectionListener, without duplicating the two rows.
        menuItems.clear();
        String contactUs = drawerActivity.getString(R.string.contactus_navi);
        menuItems.add(new SMenuItemBean(contactUs, R.drawable.contact_us_navi, R.drawable.contact_us_navi));
        String logout = drawerActivity.getString(R.string.navi_logout);
        menuItems.add(new SMenuItemBean(logout, R.drawable.logout_navi, R.drawable.logout_navi));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public SMenuItemBean getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which is enough because the list is fixed and never
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's own layout parameters from XML are not
            // applied against the ListView.
            convertView = inflater.inflate(R.layout.row_slide_menu_item, null);
            holder = new SlideMenuListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SlideMenuListAdapter.ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    private void bindViewHolder(SlideMenuListAdapter.ViewHolder holder, int position) {
        SMenuItemBean item = getItem(position);
        holder.textView.setText(item.getName());

        // A new listener is attached on every bind, so a recycled row reports the item and
        // position it shows now, not the ones it was first built for.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (slideMenuSelectionListener != null) {
                    slideMenuSelectionListener.onSMenuItemSelected(item, position);
                }
                selectedPosition = 0;
                drawerActivity.closeMenu();
                notifyDataSetChanged();
            }
        });

        // Only getIconDrawable is read. The icon is placed at the left of the label, with its
        // intrinsic size.
        Drawable icon = ContextCompat.getDrawable(drawerActivity, item.getIconDrawable());
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        holder.textView.setTextColor(drawerActivity.getResources().getColor(R.color.white));
        holder.textView.setTypeface(null, Typeface.NORMAL);
        holder.lytItemRow.setBackgroundColor(drawerActivity.getResources().getColor(R.color.drawer_background));
    }

    public SlideMenuSelectionListener getSlideMenuSelectionListener() {
        return slideMenuSelectionListener;
    }

    public void setSlideMenuSelectionListener(SlideMenuSelectionListener slideMenuSelectionListener) {
        this.slideMenuSelectionListener = slideMenuSelectionListener;
        // Rebuilds the same two items and notifies the list. The new listener is already set
        // before the redraw.
        populate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private class ViewHolder {

        TextView textView;
        LinearLayout lytItemRow;
        View view;

        public ViewHolder(View itemView) {
            this.view = itemView;
            textView = itemView.findViewById(R.id.tvName);
            lytItemRow = itemView.findViewById(R.id.lytItemRow);
        }
    }

    /**
     * Implemented by DashboardActivity. Position is the adapter index, 0 or 1.
     */
    public interface SlideMenuSelectionListener {
        void onSMenuItemSelected(SMenuItemBean sMenuItem, int position);
    }
}
