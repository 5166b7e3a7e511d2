/*
 * Keeps the feed's rows in one SQLite table, which SQLiteOpenHelper creates the first time the
 * database is opened. Rows go in one at a time through addRow and come back as Listitem objects,
 * either all of them or only those whose title matches a filter. Both reads return rows in
 * insertion order. Every method that reads or writes gets the database from the helper when it is
 * called, so callers never open or close it themselves.
 */
package net.galribex.com.superapp_v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Local store of the feed's rows: one table of title, description, image url and fav, in the
 * order they were added.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "superapp.db";
    private static final String TABLE = "topics";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, description TEXT, image TEXT, fav TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opening the database runs onCreate on a first start, so the table exists before any read.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public void addRow(Listitem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitles());
        values.put("description", item.getDescription());
        values.put("image", item.getimage());
        values.put("fav", item.getfav());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public ArrayList<Listitem> getAllrecord() {
        return query(null, null);
    }

    public ArrayList<Listitem> getFilterrecord(String filter) {
        // The filter is passed as a bound argument, not spliced into the SQL, and is wrapped in %
        // so it can match anywhere in the title: "walk" becomes %walk% and matches "River walk".
        // An empty filter gives %% and matches every non-null title.
        return query("title LIKE ?", new String[]{"%" + filter + "%"});
    }

    private ArrayList<Listitem> query(String selection, String[] args) {
        ArrayList<Listitem> items = new ArrayList<Listitem>();
        // Columns are fetched in the order Listitem's constructor takes them, so cursor indexes 0
        // to 3 are title, description, image and fav. Ordering by the autoincrement id keeps
        // insertion order.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"title", "description", "image", "fav"},
                selection, args, null, null, "id");
        while (c.moveToNext()) {
            items.add(new Listitem(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        return items;
    }

    public int getProfilesCount() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        // COUNT(*) always returns exactly one row, even on an empty table (the value is then 0),
        // so moveToFirst always has a row to land on.
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    public void Clear_db() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
