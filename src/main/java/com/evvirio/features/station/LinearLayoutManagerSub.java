/*
 * Constructors only forward to LinearLayoutManager, so layout, orientation and reverse order
 * behave exactly as in the parent.
 */
package com.evvirio.features.station;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * LinearLayoutManager with predictive item animations turned off.
 */
public class LinearLayoutManagerSub extends LinearLayoutManager {

    public LinearLayoutManagerSub(Context context) {
        super(context);
    }

    public LinearLayoutManagerSub(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerSub(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes RecyclerView skip its predictive pre-layout pass, so changes animate
     * without tracking items that enter from off-screen.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
