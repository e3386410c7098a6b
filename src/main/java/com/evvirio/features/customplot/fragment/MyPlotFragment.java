/*
 * Shows panels read from the local database in a list and renders the chosen one as a chart inside
 * a WebView. loadData() reads the panels and switches between the empty-state and list layouts. It
 * also installs an adapter callback whose selection handler marks one panel selected and asks the
 * presenter to load its chart. onSuccess and onFail take the chart result, dismiss the progress
 * dialog and show either the web chart or a no-graph message. previousPosition records the last
 * rendered row, so tapping that row again collapses or re-renders the detail panel. The
 * plotRequest saved by the last success is what the expand icon posts to the landscape chart
 * screen.
 */
package com.evvirio.features.customplot.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvirio.R;
import com.evvirio.base.BaseFragment;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.database.DBhelper;
import com.evvirio.events.ChartRequestEvent;
import com.evvirio.features.customplot.ChartLandscapeActivity;
import com.evvirio.features.customplot.PlotActivity;
import com.evvirio.features.customplot.adapter.MyPlotAdapter;
import com.evvirio.features.customplot.interfaces.onItemClick;
import com.evvirio.features.customplot.presenter.MyGraphPresenter;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.utils.AppConstants;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.NetworkUtils;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * Nucleus supplies a MyGraphPresenter for this view; renderPlot reaches it through getPresenter().
 */
@RequiresPresenter(MyGraphPresenter.class)
public class MyPlotFragment extends BaseFragment<MyGraphPresenter> {

  @BindView(R.id.btnCreatePlot)
  Button btnCreatePlot;
  @BindView(R.id.rlNoPlot)
  RelativeLayout rlNoPlot;
  @BindView(R.id.rvMyPlot)
  RecyclerView rvMyPlot;
  @BindView(R.id.rlPlotItems)
  RelativeLayout rlPlotItems;
  private Unbinder bind;
  private List<PanelDbBean> lstMyPlot;
  private MyPlotAdapter myPlotAdapter;
  /**
   * -1 means no row has been rendered yet; until then btnSlidingGraph does nothing.
   */
  private int previousPosition = -1;
  @BindView(R.id.llStationInfo)
  LinearLayout llStationInfo;
  @BindView(R.id.llStationDetail)
  LinearLayout llStationDetail;
  @BindView(R.id.tvPanelName)
  TextView tvPanelName;
  @BindView(R.id.btnSlidingGraph)
  Button btnSlidingGraph;
  @BindView(R.id.ivExapnd)
  ImageView ivExapnd;
  @BindView(R.id.tvGraphVisibility)
  TextView tvGraphVisibility;
  @BindView(R.id.webview)
  WebView webview;
  /**
   * Holds the request from the most recent successful chart load, so the expand icon can pass it
   * on.
   */
  private PlotRequest plotRequest;
  private DBhelper dBhelper;

  @Override
  protected int getContentView() {
    return R.layout.fragment_myplot;
  }

  @Override
  protected void initViews(View rootView) {
    // Views must be bound before anything below touches them; the binding is released in
    // onDestroy.
    bind = ButterKnife.bind(this, rootView);
    dBhelper = new DBhelper(activity);

    // The host activity is cast to PlotActivity, so hosting this fragment elsewhere throws
    // ClassCastException on tap.
    btnCreatePlot.setOnClickListener(v -> {
      ((PlotActivity) activity).updateSelection();
    });

    btnSlidingGraph.setOnClickListener(v -> {
      if (previousPosition > -1) {
        if (llStationDetail.getVisibility() == View.VISIBLE) {
          llStationDetail.setVisibility(View.GONE);
        } else {
          llStationDetail.setVisibility(View.VISIBLE);
        }
      }
    });

    ivExapnd.setOnClickListener(v -> {
      // The event is posted sticky because the landscape activity is only starting and subscribes
      // after the post.
      ChartLandscapeActivity.startChartActivity(activity);
      BusProvider.instance().postSticky(new ChartRequestEvent(plotRequest));
    });

  }

  @Override
  protected void loadData() {
    // retrivePanelData may return null; a null list and an empty list both show the empty state.
    lstMyPlot = dBhelper.retrivePanelData();

    if (lstMyPlot == null || lstMyPlot.size() == 0) {
      rlNoPlot.setVisibility(View.VISIBLE);
      rlPlotItems.setVisibility(View.GONE);
      llStationInfo.setVisibility(View.GONE);
    } else {
      rlNoPlot.setVisibility(View.GONE);
      rlPlotItems.setVisibility(View.VISIBLE);
      llStationInfo.setVisibility(View.VISIBLE);
    }

    myPlotAdapter = new MyPlotAdapter(activity, new onItemClick() {
      @Override
      public void itemClickPosition(int position) {
        // Exactly one panel ends up selected, the tapped one; for example, position 2 in a list of
        // 4 leaves flags false, false, true, false.
        for (int i = 0; i < lstMyPlot.size(); i++) {
          if (position == i)
            lstMyPlot.get(i).setSelected(true);
          else
            lstMyPlot.get(i).setSelected(false);
        }

        // Handing the list back lets the adapter redraw the changed selection flags.
        myPlotAdapter.setListSensors(lstMyPlot);

        // There are three cases: a new row renders its chart; the same row with the detail open
        // collapses it and blanks the WebView; the same row with the detail hidden renders again.
        // For example, tapping row 1 three times shows, hides, then shows the chart.
        if (previousPosition != position) {
          renderPlot(position);
          previousPosition = position;
        } else {
          if (llStationDetail.getVisibility() == View.VISIBLE) {
            webview.loadUrl("");
            llStationDetail.setVisibility(View.GONE);
          }
          else {
            previousPosition = position;
            renderPlot(position);
          }

        }
        NetworkUtils.checkInternetConnection(activity);
      }

      @Override
      public void emptyView(boolean isEmpty) {
        if (isEmpty) {
          // Empties the fragment's own list so later selection loops run over nothing.
          lstMyPlot.clear();
          rlNoPlot.setVisibility(View.VISIBLE);
          rlPlotItems.setVisibility(View.GONE);
          llStationInfo.setVisibility(View.GONE);
        } else {
          rlNoPlot.setVisibility(View.GONE);
          rlPlotItems.setVisibility(View.VISIBLE);
          llStationInfo.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void isVisibleWebView(boolean isVisible) {
        // Only hiding is handled; a true value leaves the panel as it is.
        if (!isVisible) {
          llStationDetail.setVisibility(View.GONE);
          webview.loadUrl("");
        }
      }
    });

    rvMyPlot.setAdapter(myPlotAdapter);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    rvMyPlot.setLayoutManager(linearLayoutManager);

    DividerItemDecoration itemDecor = new DividerItemDecoration(rvMyPlot.getContext(), linearLayoutManager.getOrientation());
    rvMyPlot.addItemDecoration(itemDecor);

    myPlotAdapter.setListSensors(lstMyPlot);

  }

  /**
   * position must index into lstMyPlot; the progress dialog shown here stays up until onSuccess or
   * onFail dismisses it.
   */
  private void renderPlot(int position) {
    showProgress(getString(R.string.please_wait));
    PanelDbBean panelDbBean = lstMyPlot.get(position);
    tvPanelName.setText(panelDbBean.getPanelName());
    getPresenter().loadChart(lstMyPlot.get(position));
  }

  @Override
  public void onDestroy() {
    // Releases the view bindings before the superclass teardown.
    bind.unbind();
    super.onDestroy();
  }

  public void onSuccess(Pair<String, String> chart, PlotRequest plotRequest) {
    dismissProgress();
    this.plotRequest = plotRequest;
    // A null or empty first value counts as no chart data, and the no-graph message is shown
    // instead of the WebView.
    if (chart.first!= null && chart.first.length()>0) {
      llStationDetail.setVisibility(View.VISIBLE);
      tvGraphVisibility.setVisibility(View.GONE);
      webview.setVisibility(View.VISIBLE);
      ivExapnd.setVisibility(View.VISIBLE);
      // JavaScript must be enabled for the javascript: URL in onPageFinished to call the page's
      // plot function.
      webview.getSettings().setJavaScriptEnabled(true);
      webview.loadUrl(AppConstants.CHART_FILE_URL2);

      // chart.first is spliced verbatim into the JavaScript call, so it must already be a valid
      // JavaScript expression such as a JSON literal; chart.second is not used here.
      webview.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // Once the chart page has loaded, hand the chart data to its plot function
          view.loadUrl("javascript:plot(" + chart.first + ")");
        }
      });
    } else {
      // The detail panel still opens, but it shows the no-graph text, and the expand icon is
      // hidden while keeping its space.
      llStationDetail.setVisibility(View.VISIBLE);
      tvGraphVisibility.setVisibility(View.VISIBLE);
      webview.setVisibility(View.GONE);
      ivExapnd.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * A failure shows the same no-graph state as empty chart data; the throwable is not inspected,
   * and plotRequest keeps its previous value.
   */
  public void onFail(Throwable throwable) {
    dismissProgress();
    llStationDetail.setVisibility(View.VISIBLE);
    tvGraphVisibility.setVisibility(View.VISIBLE);
    webview.setVisibility(View.GONE);
    ivExapnd.setVisibility(View.INVISIBLE);
  }

}
