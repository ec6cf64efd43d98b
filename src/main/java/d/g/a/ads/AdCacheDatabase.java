/*
 * Keeps a local SQLite database, version 1, with a single table of eight text columns, and appends
 * one row per insertAd call.
 */
package d.g.a.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdCacheDatabase extends SQLiteOpenHelper {

    public AdCacheDatabase(Context context) {
        super(context, "adfav", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table adview (admob_banner TEXT,admob_inter TEXT,admob_banner1 TEXT,fb_banner TEXT,fb_inter TEXT,fb_banner1 TEXT,web_link TEXT,adfreq TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and recreates it empty, so no
        // stored row survives an upgrade.
        db.execSQL("drop table adview");
        db.execSQL("create table adview (admob_banner TEXT,admob_inter TEXT,admob_banner1 TEXT,fb_banner TEXT,fb_inter TEXT,fb_banner1 TEXT,web_link TEXT,adfreq TEXT)");
    }

    public void insertAd(String admob_banner, String admob_inter, String admob_banner1, String fb_banner, String fb_inter, String fb_banner1, String web_link, String adfreq) {
        // Values bind to the placeholders by position, so the argument order must match the column
        // order in the create statement; nothing is replaced or deduplicated, so repeated calls
        // add duplicate rows.
        getWritableDatabase().execSQL("insert into adview values(?,?,?,?,?,?,?,?)",
                new Object[]{admob_banner, admob_inter, admob_banner1, fb_banner, fb_inter, fb_banner1, web_link, adfreq});
    }
}
