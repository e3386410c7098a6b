/*
 * Adapts a list of PanelDbBean into spinner rows, showing each panel's name in both the closed
 * view and the dropdown. The reported count is one less than the list size, so the final list
 * entry is never offered as a choice. Each view call inflates a fresh layout and ignores
 * convertView.
 */
package com.evvirio.features.customplot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.bean.PanelDbBean;

import java.util.List;

public class MyGraphSpinnerAdapterDb extends ArrayAdapter<PanelDbBean> {

    /**
     * This is the same list handed to the superclass, and positions index into it directly; an
     * empty list makes getCount return -1.
     */
    private List<PanelDbBean> listPanelInfo;
    private Context context;
    private LayoutInflater inflater;
    private boolean isEmpty;

    public MyGraphSpinnerAdapterDb(Context context, int resourceId,
                                   List<PanelDbBean> objects, boolean isEmpty) {
        super(context, resourceId, objects);
        this.listPanelInfo = objects;
        this.context = context;
        this.isEmpty = isEmpty;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is passed but the row is not attached, so the layout params come from the
        // parent while the spinner adds the view itself.
        View v = inflater.inflate(R.layout.sprn_textview, parent, false);

        final TextView tvTarget = v
                .findViewById(R.id.spinnerTarget);
        PanelDbBean info = listPanelInfo.get(position);
        tvTarget.setText(listPanelInfo.get(position).getPanelName());


        if (position == getCount()) {
            tvTarget.setText("");
            tvTarget.setHint(info.getPanelName());
        }
        return v;
    }

    @Override
    public int getCount() {
        return super.getCount() - 1; // you don't display last item. It is used as hint.
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Dropdown rows use their own layout. Because getCount is trimmed, a list of 4 gives
        // dropdown positions 0 to 2.
        View v = inflater
                .inflate(R.layout.sprn_drop_predefine, parent, false);

        TextView tvTarget = v
                .findViewById(R.id.spinnerTarget);
        tvTarget.setText(listPanelInfo.get(position).getPanelName());

        return v;
    }
}
