/*
 * Shows a custom plot full-screen. After initViews registers the activity on the bus, a sticky
 * ChartRequestEvent triggers ChartPresenter.loadChart, and onSuccess and onFail handle the
 * outcome. A result with a non-empty first value pushes a GraphFragment into flFragment and posts
 * a sticky MultipleStaionEvent. Any other result shows the no-data text and hides the fragment
 * area and share button. Sharing first checks the storage write permission and asks for it if
 * needed, then posts a sticky ShareEvent. The bus registration is undone in onDestroy.
 */
package com.evvirio.features.customplot;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.events.ChartRequestEvent;
import com.evvirio.events.MultipleStaionEvent;
import com.evvirio.events.ShareEvent;
import com.evvirio.features.customplot.presenter.ChartPresenter;
import com.evvirio.features.station.fragment.GraphFragment;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.FragmentPushPopUtils;
import com.evvirio.utils.NetworkUtils;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nucleus creates a ChartPresenter for this activity; chartRequest reaches it through
 * getPresenter.
 */
@RequiresPresenter(ChartPresenter.class)
public class ChartLandscapeActivity extends BaseActivity<ChartPresenter> {

    /**
     * Ties the storage permission request made in isStoragePermissionGranted to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 100;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivToolbarStartImage)
    ImageView ivToolbarStartImage;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.flFragment)
    FrameLayout flFragment;
    @BindView(R.id.tvHeaderMidTitle)
    TextView tvHeaderMidTitle;


    /**
     * Starts the activity with no extras. The chart to draw arrives separately as a sticky
     * ChartRequestEvent, which the bus delivers whether it was posted before or after launch.
     */
    public static void startChartActivity(Context context) {
        Intent intent = new Intent(context, ChartLandscapeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true when writing to external storage is already allowed, or when the device runs
     * below API 23, which has no runtime permissions. Otherwise it starts the runtime request and
     * returns false, so the caller must not share yet and sharing continues in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to REQUEST_CODE are handled; any other request code is ignored.
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array happens when the request is interrupted, so it counts as
            // a denial and shows the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks again before sharing. Because the permission was just granted, this
                // returns true without starting a new request.
                if (isStoragePermissionGranted()) {
                  shareGraph();
                }
            } else {
                Toast.makeText(this, "External storage permission is necessary to share graph.Please turn on the permission in Application Settings for additional functionality.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        // Views are bound before registering on the bus, because a pending sticky
        // ChartRequestEvent is delivered during register() and its handling reaches the activity's
        // UI.
        ButterKnife.bind(this);
        BusProvider.instance().register(this);
        tvHeaderMidTitle.setText("Northwind Weather");
        tvHeaderMidTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);

        // Shares at once only when the permission is already held. Otherwise the share resumes in
        // onRequestPermissionsResult after the user grants it.
        ivShare.setOnClickListener(view -> {
            if (isStoragePermissionGranted()) {
                shareGraph();
            }
        });

        ivToolbarStartImage.setOnClickListener(view -> {
            ChartLandscapeActivity.this.finish();
        });
    }

    /**
     * Posts the event sticky, so a subscriber that registers after this post still receives the
     * latest share request.
     */
    private void shareGraph() {
        ShareEvent shareEvent = new ShareEvent(false, "CustomGraph", true);
        BusProvider.instance().postSticky(shareEvent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to a destroyed
        // activity.
        BusProvider.instance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chart;
    }

    /**
     * Runs on the main thread. Because it subscribes to sticky events, it also fires for a request
     * posted before this activity registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void chartRequest(ChartRequestEvent chartRequestEvent) {
        NetworkUtils.checkInternetConnection(this);
        showProgress(getResources().getString(R.string.please_wait));
        getPresenter().loadChart(chartRequestEvent.getPlotRequest());
    }

    /**
     * A null or empty first string counts as no data. For example, ("a", "b") pushes GraphFragment
     * and posts a sticky MultipleStaionEvent holding "a" and "b", while ("", "b") shows the
     * no-data layout instead.
     */
    public void onSuccess(Pair<String, String> stringStringPair) {
        dismissProgress();
        if (stringStringPair.first != null && stringStringPair.first.length() > 0) {
            FragmentPushPopUtils.pushFragments(this, new GraphFragment(), null, true, false, false, false, "", "Graph", R.id.flFragment);
            // Posted sticky after the fragment push, so a subscriber that registers once the
            // fragment starts still receives both strings.
            MultipleStaionEvent multipleStaionEvent = new MultipleStaionEvent(stringStringPair.first, stringStringPair.second);
            BusProvider.instance().postSticky(multipleStaionEvent);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            flFragment.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        }
    }

    /**
     * Every failure gets the same no-data layout as an empty result, including a hidden share
     * button, and the throwable is not inspected.
     */
    public void onFail(Throwable throwable) {
        dismissProgress();
        tvNoData.setVisibility(View.VISIBLE);
        flFragment.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
    }

}
