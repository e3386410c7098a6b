/*
 * Runs the main screen. Three image buttons open the map, station list and plot screens, and a
 * side drawer lists rows supplied by SlideMenuListAdapter. initViews calls createDataBase on a new
 * DBhelper and binds the views; loadData then attaches the drawer adapter and shows the stored
 * user name. The adapter reports row taps through onSMenuItemSelected, which sends position 0 to
 * the contact screen and position 1 to a logout confirmation. The confirmation's positive button
 * clears the login flag and opens the login screen.
 */
package com.evvirio.features.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.activity.ContactUsActivity;
import com.evvirio.base.BaseActivity;
import com.evvirio.database.DBhelper;
import com.evvirio.features.customplot.PlotActivity;
import com.evvirio.features.dashboard.adapter.SlideMenuListAdapter;
import com.evvirio.features.dashboard.bean.SMenuItemBean;
import com.evvirio.features.login.LoginActivity;
import com.evvirio.features.map.MapsActivity;
import com.evvirio.features.station.StationExpandListActivity;
import com.evvirio.utils.AppConstants;
import com.evvirio.utils.AppPreferences;

public class DashboardActivity extends BaseActivity implements SlideMenuListAdapter.SlideMenuSelectionListener {

    @BindView(R.id.ivStations)
    ImageView ivStations;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    /**
     * Bound to the ivReport id, and its click opens the plot screen.
     */
    @BindView(R.id.ivReport)
    ImageView ivPlot;
    @BindView(R.id.ivDrawer)
    ImageView ivDrawer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.listView)
    ListView listViewDrawer;
    @BindView(R.id.tvUserName)
    TextView tvUserName;


    /**
     * Built in loadData. It holds a reference back to this activity so that a tap can close the
     * drawer through closeMenu.
     */
    private SlideMenuListAdapter slideMenuAdapter;


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Uses the bound listViewDrawer and tvUserName, so this must run after initViews has
        // called ButterKnife.bind; otherwise those fields are still null.
        slideMenuAdapter = new SlideMenuListAdapter(this);
        slideMenuAdapter.setSlideMenuSelectionListener(this);
        listViewDrawer.setAdapter(slideMenuAdapter);
        tvUserName.setText(AppPreferences.getString(AppPreferences.USER_NAME, "", this));
    }

    @Override
    protected void initViews() {
        DBhelper slipaDBhelper = new DBhelper(this);
        slipaDBhelper.createDataBase();
        // Must come before the listener setup below, because every @BindView field is null until
        // bind fills it.
        ButterKnife.bind(this);
        ivMap.setOnClickListener(view -> MapsActivity.startActivityMap(this));
        ivStations.setOnClickListener(view -> StationExpandListActivity.startActivityStations(this));
        ivPlot.setOnClickListener(view -> PlotActivity.startActivityPlot(this));
        ivDrawer.setOnClickListener(view -> drawer_layout.openDrawer(Gravity.START));
    }


    public static void startActivityDashboard(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_drawer;
    }

    /**
     * Called both here after a menu selection and by the adapter after a row tap.
     */
    public void closeMenu() {
        drawer_layout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Positive button of the logout dialog. It sets ISLOGIN to false, then replaces this screen
     * with LoginActivity. Any exception is only printed, so the dialog simply closes.
     */
    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                AppPreferences.setBoolean(AppPreferences.ISLOGIN, false, DashboardActivity.this);
                Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    @Override
    public void onSMenuItemSelected(SMenuItemBean sMenuItem, int position) {
        // Position values follow the adapter's populate order: 0 is Contact us and 1 is Logout.
        // Reordering that list changes which branch runs here.
        closeMenu();

        if (position == 1) {
            AppConstants.displayAlertDialog(this, this.getString(R.string.app_name),
                    this.getString(R.string.navi_logout_msg),
                    this.getString(R.string.ok),
                    this.getString(R.string.cancel), positiveClick, negativeClick);
        } else if (position == 0)  {
            ContactUsActivity.startContactActivity(this);
        }
    }


}
