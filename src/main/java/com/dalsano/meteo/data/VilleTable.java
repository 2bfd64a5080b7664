/*
 * Defines the city table as column-name constants and a CREATE statement. As a SQLiteOpenHelper,
 * it creates the table when the database is first opened and rebuilds it on upgrade. The
 * repository and the cursor mapper use the constants to build queries and read rows.
 */
package com.dalsano.meteo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VilleTable extends SQLiteOpenHelper {

    public static final String COL_ID = "Id";
    public static final String COL_NOM = "Nom";
    public static final String COL_COUNTRY = "Country";
    public static final String COL_METEO = "Meteo";
    public static final String COL_DATE = "Date";
    public static final String COL_FAVORIS = "Favoris";

    public static final String TABLE = "Ville";
    /**
     * When an insert omits them, Date defaults to the current date and Favoris to 0; the Meteo
     * column holds the encoded record.
     */
    private static final String CREATE_BDD = "CREATE TABLE " + TABLE + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_NOM + " TEXT, "
            + COL_COUNTRY + " TEXT, "
            + COL_METEO + " TEXT, "
            + COL_DATE + " DATETIME DEFAULT CURRENT_DATE, "
            + COL_FAVORIS + " BOOLEAN DEFAULT 0);";

    public VilleTable(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create database
        db.execSQL(CREATE_BDD);
    }

    /**
     * Any stored cities are lost, because the table is dropped and then recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Clean up database
        db.execSQL("DROP TABLE " + TABLE + ";");

        // Re-init
        onCreate(db);
    }
}
