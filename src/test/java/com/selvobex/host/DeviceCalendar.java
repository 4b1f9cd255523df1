package com.selvobex.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The device's calendar (authority com.android.calendar), as the host gives the media decoder: its
 * calendars, events and reminders in an SQLite database in memory, by table and by row id
 * (content://com.android.calendar/events/7). Deleting an event deletes its reminders. AppDriver
 * registers it, for the start command's host and for the tests.
 */
public class DeviceCalendar extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The database, made at the first use: most runs never touch the calendar. */
    private SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT,"
                    + " account_type TEXT, calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER,"
                    + " calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT,"
                    + " canOrganizerRespond INTEGER)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                    + " description TEXT, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
                    + " method INTEGER)");
        }
        return db;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return table;
    }

    /** The selection, narrowed to the row when the uri names one. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String row = "_id = " + ContentUris.parseId(uri);
        return selection == null ? row : row + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db().query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + table(uri)), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String where = where(uri, selection);
        if (table(uri).equals("events")) {
            db().delete("reminders", "event_id IN (SELECT _id FROM events" + (where == null ? "" : " WHERE " + where) + ")", args);
        }
        return db().delete(table(uri), where, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db().update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public void shutdown() {
        if (db != null) {
            db.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The events, one a line: title, start ~ end, and each reminder's minutes before the start. */
    public String events() {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try (Cursor c = db().rawQuery("SELECT _id, title, dtstart, dtend FROM events ORDER BY _id", null)) {
            while (c.moveToNext()) {
                sb.append(c.getString(1)).append("  ").append(time.format(new Date(c.getLong(2))))
                        .append(" ~ ").append(time.format(new Date(c.getLong(3))));
                try (Cursor r = db().rawQuery("SELECT minutes FROM reminders WHERE event_id = ?", new String[]{c.getString(0)})) {
                    while (r.moveToNext()) {
                        sb.append("  reminder ").append(r.getInt(0)).append(" min before");
                    }
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
