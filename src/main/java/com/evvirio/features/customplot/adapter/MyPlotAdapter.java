/*
 * Lists saved plot panels in a RecyclerView, highlights selected ones and reports taps to an
 * onItemClick listener. A tap passes the row position on. A long press hides the web view through
 * the listener and opens a confirm dialog. That dialog deletes the panel through DBhelper, drops
 * it from the list and tells the listener when the list has become empty. setListSensors replaces
 * the data and refreshes every row.
 */
package com.evvirio.features.customplot.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.database.DBhelper;
import com.evvirio.features.customplot.interfaces.onItemClick;

import java.util.ArrayList;
import java.util.List;

public class MyPlotAdapter extends RecyclerView.Adapter<MyPlotAdapter.ViewHolder> {
    private Activity activity;
    /**
     * These labels are kept in step with the day list below by index, e.g. index 3 holds "5-day"
     * and 5.
     */
    private List<String> daySelection = new ArrayList<>();
    private List<Integer> day = new ArrayList<>();
    private List<PanelDbBean> listSensors = new ArrayList<>();
    private onItemClick listner;
    private String dbServer;
    private int userId, loginId, groupId;
    private LayoutInflater layoutInflater;
    private DBhelper dBhelper;


    public MyPlotAdapter(Activity activity, onItemClick listner) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);

        daySelection.add("1-day");
        daySelection.add("2-day");
        daySelection.add("3-day");
        daySelection.add("5-day");
        daySelection.add("7-day");
        daySelection.add("15-day");

        day.add(1);
        day.add(2);
        day.add(3);
        day.add(5);
        day.add(7);
        day.add(15);

        this.listner = listner;
        // One database helper is created per adapter and reused for every delete.
        dBhelper = new DBhelper(this.activity);
    }


    public void setDbServer(String dbServer) {
        this.dbServer = dbServer;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * The given list is kept by reference, so later deletes in the dialog also remove entries from
     * the caller's list.
     */
    public void setListSensors(List<PanelDbBean> listSensors) {
        this.listSensors = listSensors;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.row_my_plot, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PanelDbBean panelDbBean = listSensors.get(position);

        holder.tvSensor.setText(panelDbBean.getPanelName());

        // The lambda captures the position at bind time. The range refresh after a delete rebinds
        // later rows, so their captured positions shift down with them.
        holder.tvSensor.setOnClickListener(view -> listner.itemClickPosition(position));


        // Returning true consumes the long press, so the plain click listener does not also fire.
        holder.tvSensor.setOnLongClickListener(view -> {
            listner.isVisibleWebView(false);
            askOption(position).show();
            return true;
        });


        // Both branches set the background and text colour because holders are recycled and would
        // otherwise keep another row's look.
        if (panelDbBean.isSelected()) {
            holder.ll_row_my_plot.setBackgroundColor(ContextCompat.getColor(activity, R.color.station_selected_child));
            holder.tvSensor.setTextColor(ContextCompat.getColor(activity, R.color.white));

        } else {
            holder.ll_row_my_plot.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.tvSensor.setTextColor(ContextCompat.getColor(activity, R.color.custom_plot_text_color));
        }

    }

    @Override
    public int getItemCount() {
        return listSensors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSensor)
        TextView tvSensor;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.ll_row_my_plot)
        LinearLayout ll_row_my_plot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This builds the dialog but does not show it; the caller shows it. Deletion runs only after
     * the user confirms.
     */
    private AlertDialog askOption(final int position) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.delete)
                .setMessage(R.string.sure_to_delete)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    dialog.dismiss();

                    // deletePanel's result is compared as a deleted-row count; when it is 0, the
                    // list, the rows and the toast are all left unchanged.
                    if (dBhelper.deletePanel(String.valueOf(listSensors.get(position).getPanelId())) >= 1) {

                        listSensors.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds rows from the removed index on. With 4 rows and position 1
                        // deleted, 3 remain, and rows from index 1 are refreshed with their new
                        // positions.
                        notifyItemRangeChanged(position, listSensors.size());

                        Toast.makeText(activity, R.string.plot_deleted_success, Toast.LENGTH_SHORT).show();
                        // The listener is told to show its empty state once the last panel has
                        // been removed.
                        if (listSensors != null && listSensors.size() == 0)
                            listner.emptyView(true);
                    }

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

}
