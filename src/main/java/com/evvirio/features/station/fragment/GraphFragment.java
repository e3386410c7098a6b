package com.evvirio.features.station.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.R;
import com.evvirio.base.BaseFragment;
import com.evvirio.events.MultipleStaionEvent;
import com.evvirio.events.SensorInfoEvent;
import com.evvirio.events.ShareEvent;
import com.evvirio.features.station.response.SensorInfoResponse;
import com.evvirio.utils.AppConstants;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Graph page: draws one sensor's readings (station screens) or the custom plot's series (chart
 * screen) in a WebView chart page, and shares itself as a PNG while the graph is on screen.
 */
public class GraphFragment extends BaseFragment {

    private static final Gson GSON = new Gson();
    private WebView wvGraph;
    /**
     * The javascript: call for the page loaded last. The one WebViewClient runs it whenever that
     * page finishes, so only the latest event's data is drawn.
     */
    private String pendingPlot;

    @Override
    protected int getContentView() {
        return R.layout.fragment_graph;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(View view) {
        wvGraph = view.findViewById(R.id.wvGraph);
        wvGraph.getSettings().setJavaScriptEnabled(true);
        wvGraph.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (pendingPlot != null && url != null && !url.startsWith("javascript:")) {
                    webView.loadUrl(pendingPlot);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Registered only while started, so a screen left under another one neither redraws nor
     * shares. Registering replays the sticky chart data.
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

    /**
     * Only the first response's series is drawn, labelled "STATION_ID - SENSORNAME".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSensorInfo(SensorInfoEvent event) {
        List<SensorInfoResponse> responses = event.getSensorInfoResponse();
        if (responses == null || responses.isEmpty()) {
            return;
        }
        SensorInfoResponse first = responses.get(0);
        plot(AppConstants.CHART_FILE_URL, "plot(" + GSON.toJson(first.TIME_TAG()) + ", "
                + GSON.toJson(first.ED_VALUE()) + ", "
                + GSON.toJson(first.STATION_ID() + " - " + first.SENSORNAME()) + ")");
    }

    /**
     * The station value is already the series JSON; the date is the caption text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMultipleStation(MultipleStaionEvent event) {
        plot(AppConstants.CHART_FILE_URL2, "plot(" + event.getStationNameValue() + ", "
                + GSON.toJson(event.getDate()) + ")");
    }

    /**
     * isGraph is inverted after each switch on the landscape screen, so false means the graph is
     * the page on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        if (!event.isGraph()) {
            shareView(getActivity(), wvGraph, event.getSensorName());
        }
    }

    private void plot(String page, String call) {
        pendingPlot = "javascript:" + call;
        wvGraph.loadUrl(page);
    }

    /**
     * Shared by both pages: draws the view into a PNG named after the sensor in external storage
     * and offers it through the share chooser. The hosting activity has already asked for the
     * storage permission.
     */
    static void shareView(Activity activity, View view, String name) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(e);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.evvirio.fileprovider", file));
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
