package com.evvirio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvirio.R;
import com.evvirio.base.BaseActivity;

/**
 * Shows the contact details. The layout holds the text, so only the toolbar is set up here; its
 * back icon closes the screen.
 */
public class ContactUsActivity extends BaseActivity {

    public static void startContactActivity(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initViews() {
        setToolbar();
        tvHeaderTitle.setText(R.string.contactus_navi);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }
}
