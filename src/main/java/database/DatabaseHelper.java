/*
 * Opens the SQLite database nfc_data.db at version 1 and creates its single table of tag records
 * the first time the database is created.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "nfc_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The database assigns id on insert, and nfc_size is stored as TEXT.
        db.execSQL("CREATE TABLE tbl_nfc_data (id INTEGER PRIMARY KEY AUTOINCREMENT, nfc_type TEXT, nfc_data TEXT, nfc_size TEXT, date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
