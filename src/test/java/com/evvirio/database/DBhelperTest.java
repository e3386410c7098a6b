/*
 * Exercises DBhelper's panel table through the Robolectric application: a plain insert, an
 * overwrite by id, a read back, a lookup by name and a delete. A second test checks that when the
 * first open cannot read the database asset, a later helper copies it again. Inserts report their
 * outcome through a callback instead of a return value, and the insert helper captures that
 * outcome and asserts it.
 */
package com.evvirio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.evvirio.bean.PanelDbBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

    /**
     * Fixes the sensor and site lists so each test varies only the name and the two flags; a start
     * of "2" with an empty end is the shape of a panel with a predefined period.
     */
    private static PanelDbBean panel(String name, boolean predefined, boolean fromStationSensor) {
        PanelDbBean bean = new PanelDbBean();
        bean.setPanelName(name);
        bean.setSensorId("RJ01~Temperature,RJ02~Rainfall");
        bean.setSiteId("RJ01,RJ02");
        bean.setStartDate("2");
        bean.setEndDate("");
        bean.setPredefined(predefined);
        bean.setFromStationSensor(fromStationSensor);
        return bean;
    }

    private static void insert(DBhelper db, boolean shouldUpdate, int panelId, PanelDbBean bean) {
        // A one-element array because a lambda can only capture effectively final locals; it
        // starts false, so a callback that never runs also fails the assert.
        boolean[] result = new boolean[1];
        db.insertPanelData(shouldUpdate, panelId, bean, value -> result[0] = value);
        assertTrue(result[0]);
    }

    @Test
    public void copiedDatabaseTakesInsertOverwriteByIdAndDelete() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        assertTrue(db.retrivePanelData().isEmpty());

        // A new panel: the id passed is ignored and the table assigns one.
        insert(db, false, 0, panel("Week", true, false));
        List<PanelDbBean> saved = db.retrivePanelData();
        assertEquals(1, saved.size());
        PanelDbBean week = saved.get(0);
        int id = week.getPanelId();
        assertTrue(id > 0);
        assertEquals("Week", week.getPanelName());
        assertEquals("RJ01~Temperature,RJ02~Rainfall", week.getSensorId());
        assertTrue(week.isPredefined());
        assertFalse(week.isFromStationSensor());

        // Saving over it by id replaces the row instead of adding one.
        insert(db, true, id, panel("Rain", false, true));
        saved = db.retrivePanelData();
        assertEquals(1, saved.size());
        PanelDbBean rain = saved.get(0);
        assertEquals(id, rain.getPanelId());
        assertEquals("Rain", rain.getPanelName());
        assertFalse(rain.isPredefined());
        assertTrue(rain.isFromStationSensor());
        // The lookup matches "rain" against the stored "Rain", so names compare without case, and
        // the old name finds nothing once the row has been overwritten.
        assertEquals(1, db.isPanelExist("rain").size());
        assertTrue(db.isPanelExist("Week").isEmpty());

        assertEquals(1, db.deletePanel(String.valueOf(id)));
        assertTrue(db.retrivePanelData().isEmpty());
        // A second delete of the same id removes no rows and returns 0 instead of throwing.
        assertEquals(0, db.deletePanel(String.valueOf(id)));
    }

    @Test
    public void aFailedCopyIsTriedAgainOnTheNextStart() {
        Context app = RuntimeEnvironment.getApplication();
        // A first start whose asset cannot be read, as when the copy fails.
        DBhelper failed = new DBhelper(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // A bare AssetManager holds none of the app's assets, so this helper cannot copy
                // its database.
                return new AssetManager();
            }
        });
        // Starts true so the assertion below proves that the callback actually reported false.
        boolean[] result = {true};
        failed.insertPanelData(false, 0, panel("Week", true, false), value -> result[0] = value);
        assertFalse(result[0]);

        // A new helper on the real context stands for the next start, and it must copy the
        // database again instead of keeping the failed state.
        DBhelper db = new DBhelper(app);
        insert(db, false, 0, panel("Week", true, false));
        assertEquals(1, db.retrivePanelData().size());
    }
}
