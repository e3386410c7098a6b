/*
 * Ships a prebuilt SQLite database and reads and writes panel rows in it. The constructor works
 * out the app's databases directory and calls createDataBase. On first run that copies the asset
 * file over a freshly made empty database; otherwise it opens the existing file and stamps its
 * version. Each query method reopens the file, works inside one transaction, and in finally ends
 * the transaction and closes the helper, so no connection stays open between calls. TABLE_PANEL
 * holds the table and column names that every query uses.
 */
package com.evvirio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvirio.bean.PanelDbBean;
import com.evvirio.interfaces.dbresponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBhelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "evvirio.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Static but reset by each constructor, so it always holds the databases directory of the last
     * context passed in. checkDataBase, copyDataBase and openDataBase all build their paths from
     * it.
     */
    private static String DB_PATH;
    private static final String TAG = "DBhelper";
    private static final String ASSET_DB_NAME = "EvviRio.sqlite";
    /**
     * The handle opened by openDataBase. Every query and transaction method works through it, and
     * close releases it.
     */
    private SQLiteDatabase database;
    private Context context;

    public DBhelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        createDataBase();
    }
    /**
     * Creates no tables; the schema comes from the asset file that createDataBase copies in.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    /**
     * Does nothing. createDataBase calls it for stored versions of 1 or less before writing the
     * current version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    public void createDataBase() {

        // Only the file's presence is checked, so any existing file, whatever it contains, takes
        // the open-and-version branch.
        boolean dbExist = checkDataBase();
        SQLiteDatabase db_Read = null;
        try {
            if (!dbExist) {
                // By calling this method an empty database will be created
                // into the default system path of your application so we are
                // going to be able to overwrite that database with our
                // database.
                db_Read = this.getWritableDatabase();
                // The empty database is closed before the copy writes over that same file.
                db_Read.close();
                try {
                    copyDataBase();
                    this.openDataBase();
                    // Stamps the copied file with DATABASE_VERSION, so the next start finds no
                    // mismatch and skips the upgrade step.
                    database.setVersion(DATABASE_VERSION);
                    this.close();
                } catch (IOException e) {
                    // The empty file would send every later start down the existing-file branch,
                    // with no tables: removed, so the next start copies again.
                    new File(DB_PATH + DB_NAME).delete();
                }
            } else {

                openDataBase();
                int dbVersion = database.getVersion();
                // Example: a file stored as version 0 gets onUpgrade(db, 0, 1) and is then set to
                // 1. Both happen in one transaction, which is committed only if onUpgrade returns.
                if (dbVersion != DATABASE_VERSION) {
                    database.beginTransaction();
                    try {
                        if (dbVersion <= 1) {
                            onUpgrade(database, dbVersion,
                                    DATABASE_VERSION);

                        }
                        database.setVersion(DATABASE_VERSION);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                this.close();
            }
        } catch (Exception ex) {
            // errors while preparing the database are ignored
        }
    }

    /**
     * Tests only that the file exists; it does not open or validate it.
     */
    private boolean checkDataBase() {
        return new File(DB_PATH + DB_NAME).exists();
    }

    private void copyDataBase() throws IOException {
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open your local db as the input stream and the empty db as the output stream; both are
        // closed, on a failure too.
        try (InputStream myInput = context.getAssets().open(ASSET_DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }

    }

    /**
     * Opens the file directly rather than through getWritableDatabase, and stores the new handle
     * in database. Callers pair each open with close in a finally block.
     */
    public void openDataBase() throws SQLException {
        // Open the database
        String myPath = DB_PATH + DB_NAME;
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        database.setLockingEnabled(false);
    }

    /**
     * Closes the direct handle, frees SQLite's spare memory, then lets SQLiteOpenHelper close any
     * database it opened itself.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            SQLiteDatabase.releaseMemory();
        }
        super.close();

    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Swallows exceptions so that the finally blocks calling it still go on to close.
     */
    public void endTransaction() {
        try {
            database.endTransaction();
        } catch (Exception e) {

        }
    }

    /**
     * Writes one Panel row and reports the result through dbresponse.onSuccess from finally, so
     * the callback runs once whether the insert worked or threw. When shouldUpdate is false,
     * panelId is left out of the values; when true, the given id is written into the row.
     */
    public void insertPanelData(boolean shouldUpdate, int panelId,PanelDbBean panelDbBean,dbresponse dbresponse) {
        boolean success = false;
        try {
            openDataBase();
            beginTransaction();
            ContentValues values = new ContentValues();
            values.put(TABLE_PANEL.FIELD_ENDDATE, panelDbBean.getEndDate());
            values.put(TABLE_PANEL.FIELD_ISFROMSTATIONSENSOR, panelDbBean.isFromStationSensor());
            values.put(TABLE_PANEL.FIELD_ISPREDEFINED, panelDbBean.isPredefined());
            values.put(TABLE_PANEL.FIELD_PANELNAME, panelDbBean.getPanelName());
            values.put(TABLE_PANEL.FIELD_SENSORID, panelDbBean.getSensorId());
            values.put(TABLE_PANEL.FIELD_SITEID, panelDbBean.getSiteId());
            values.put(TABLE_PANEL.FIELD_STARTDATE, panelDbBean.getStartDate());
            values.put(TABLE_PANEL.FIELD_USERID, "");
            if (shouldUpdate){
                values.put(TABLE_PANEL.FIELD_PANELID, panelId);
            }

            // Throws where insert would only return -1, so a failed save reports false.
            database.insertOrThrow(TABLE_PANEL.TABLE_NAME, null, values);
            setTransactionSuccessful();
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
            dbresponse.onSuccess(success);
        }
    }

    /**
     * Reads every Panel row into a new list. On a failure it returns the rows collected so far,
     * possibly none, instead of throwing.
     */
    public List<PanelDbBean> retrivePanelData(){
        List<PanelDbBean> temp = new ArrayList<>();
        try {
            openDataBase();
            beginTransaction();

            String selectQuery = "Select * from " + TABLE_PANEL.TABLE_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has already shown there is at least one row. The loop then visits
                // positions 0 through count-1.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PanelDbBean dataBean = new PanelDbBean();
                    dataBean.setEndDate(cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_ENDDATE)));
                    dataBean.setStartDate(cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_STARTDATE)));
                    dataBean.setPanelName(cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_PANELNAME)));
                    dataBean.setSiteId(cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_SITEID)));
                    dataBean.setSensorId(cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_SENSORID)));
                    dataBean.setPanelId(cursor.getInt(cursor.getColumnIndex(TABLE_PANEL.FIELD_PANELID)));
                    String tempData = cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_ISFROMSTATIONSENSOR));
                    // Text "true" in any case, or "1", reads as true, so a value stored as 1 and
                    // one stored as "TRUE" both count; any other text, such as "0", reads as
                    // false.
                    dataBean.setFromStationSensor(tempData.equalsIgnoreCase("true") || tempData.equalsIgnoreCase("1"));
                    String tempData1 = cursor.getString(cursor.getColumnIndex(TABLE_PANEL.FIELD_ISPREDEFINED));
                    dataBean.setPredefined(tempData1.equalsIgnoreCase("true") || tempData1.equalsIgnoreCase("1"));
                    temp.add(dataBean);
                }
            }
            if (cursor != null) cursor.close();
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
        return temp;
    }

    /**
     * Returns how many rows the delete removed, 0 when no panelId matches. The id is passed as a
     * bound argument.
     */
    public int deletePanel(String panelId){
        int deletedRows = 0;
        try{
            openDataBase();
            beginTransaction();
            deletedRows = database.delete(TABLE_PANEL.TABLE_NAME, TABLE_PANEL.FIELD_PANELID + "=?", new String[]{panelId});
            setTransactionSuccessful();
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            endTransaction();
            close();
        }
        return deletedRows;
    }

    /**
     * A null where clause removes every row but keeps the table itself.
     */
    public void deleteTable(){
        try {
            openDataBase();
            beginTransaction();
            database.delete(TABLE_PANEL.TABLE_NAME,null,null);
            setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            endTransaction();
            close();
        }
    }

    /**
     * Returns every row whose name matches rather than a yes or no, so an empty list means no
     * match. For example, "Solar" matches a stored "SOLAR" but not "Solar 2".
     */
    public List<PanelDbBean> isPanelExist(String PanelName){
        List<PanelDbBean> temp = new ArrayList<>();
        try {
            openDataBase();
            beginTransaction();
            PanelName = PanelName.replaceAll("'", "\'");
            // A whole-name match that ignores ASCII case; unlike LIKE, '_' and '%' match only themselves.
            String selectQuery = "Select * from " + TABLE_PANEL.TABLE_NAME + " where " + TABLE_PANEL.
                    FIELD_PANELNAME + " = ? collate nocase";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{PanelName});
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PanelDbBean dataBean = new PanelDbBean();
                    dataBean.setEndDate(cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_ENDDATE)));
                    dataBean.setStartDate(cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_STARTDATE)));
                    dataBean.setPanelName(cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_PANELNAME)));
                    dataBean.setSiteId(cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_SITEID)));
                    dataBean.setSensorId(cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_SENSORID)));
                    dataBean.setPanelId(cursor.getInt(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_PANELID)));
                    String tempData = cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_ISFROMSTATIONSENSOR));
                    dataBean.setFromStationSensor(tempData.equalsIgnoreCase("true") || tempData.equalsIgnoreCase("1"));
                    String tempData1 = cursor.getString(cursor
                            .getColumnIndex(TABLE_PANEL.FIELD_ISPREDEFINED));
                    dataBean.setPredefined(tempData1.equalsIgnoreCase("true") || tempData1.equalsIgnoreCase("1"));
                    temp.add(dataBean);

                }
            }
            if (cursor != null) cursor.close();
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
        return temp;
    }

    /**
     * These names must match the Panel table in the asset database, since nothing here creates it.
     * Every query looks its columns up by these strings.
     */
    public static class TABLE_PANEL {
        public static String TABLE_NAME = "Panel";
        public static String FIELD_ENDDATE = "endDate";
        public static String FIELD_ISFROMSTATIONSENSOR = "isFromStationSensor";
        public static String FIELD_ISPREDEFINED = "isPredefined";
        public static String FIELD_PANELNAME = "panelName";
        public static String FIELD_SENSORID = "sensorId";
        public static String FIELD_SITEID = "siteId";
        public static String FIELD_STARTDATE = "startDate";
        public static String FIELD_USERID = "userId";
        public static String FIELD_PANELID = "panelId";
    }
}
