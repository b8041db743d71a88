/*
 * Opens a SQLite database through SQLiteOpenHelper and, on first creation, builds six tables for
 * sender info, welcome and activity lists, and dynamic pictures, text and videos.
 */
package cn.dordefen.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class YPDBHelp extends SQLiteOpenHelper {

    public YPDBHelp(Context context, String name, int version) {
        super(context, name, null, version);
        // Opening the database at construction runs onCreate right away for a new file, so the
        // tables exist before the helper is returned.
        this.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is NOT NULL, so inserts must supply all of them; this table and the next
        // two declare no primary key and rely on SQLite's rowid.
        db.execSQL("create table senderInfo (" +
                "portrait text not null," +
                "user_name text not null," +
                "age text not null," +
                "img text not null," +
                "time long not null," +
                "msgType integer not null," +
                "messageId integer not null," +
                "is_official text not null," +
                "intro text not null)");

        db.execSQL("create table welcomeList (" +
                "content text not null," +
                "messageId integer not null)");

        db.execSQL("create table activityList (" +
                "content text not null," +
                "url text not null," +
                "title text not null," +
                "messageId integer not null)");

        db.execSQL("create table DYNAMICPICTURE (" +
                "id integer primary key AUTOINCREMENT," +
                "path text not null," +
                "contentId integer not null)");

        // A declared type of long gives NUMERIC affinity in SQLite, so integer times are stored as
        // integers.
        db.execSQL("create table DYNAMICCONTENT (" +
                "id integer primary key AUTOINCREMENT," +
                "content text not null," +
                "time long not null)");
        db.execSQL("create table DYNAMICVIDEO (" +
                "id integer primary key AUTOINCREMENT," +
                "videoPath text not null," +
                "content text not null," +
                "time long not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
