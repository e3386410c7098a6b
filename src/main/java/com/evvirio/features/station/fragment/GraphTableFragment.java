package com.evvirio.features.station.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvirio.R;
import com.evvirio.base.BaseFragment;
import com.evvirio.events.SensorSortEvent;
import com.evvirio.events.ShareEvent;
import com.evvirio.features.station.adapter.DateValueListAdapter;
import com.evvirio.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Table page: the sensor's sorted date and value rows, shared as a PNG while the table is on
 * screen.
 */
public class GraphTableFragment extends BaseFragment {

    private RecyclerView rvDateValue;
    private DateValueListAdapter dateValueListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_graph_table;
    }

    @Override
    protected void initViews(View view) {
        rvDateValue = view.findViewById(R.id.rvDateValue);
        rvDateValue.setLayoutManager(new LinearLayoutManager(getActivity()));
        dateValueListAdapter = new DateValueListAdapter(getActivity());
        rvDateValue.setAdapter(dateValueListAdapter);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Registered only while started, like GraphFragment. Registering replays the sticky rows.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!BusProvider.instance().isRegistered(this)) {
            BusProvider.instance().register(this);
        }
    }

    @Override
    public void onStop() {
        BusProvider.instance().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSensorSort(SensorSortEvent event) {
        dateValueListAdapter.setSensorInfo(event.getSensrosList());
    }

    /**
     * isGraph true means the table is the page on screen (it is inverted after each switch).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        if (event.isGraph()) {
            GraphFragment.shareView(getActivity(), rvDateValue, event.getSensorName());
        }
    }
}
