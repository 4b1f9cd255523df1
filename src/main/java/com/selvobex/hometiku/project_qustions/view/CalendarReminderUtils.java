/*
 * Works with the Android calendar provider through the context's ContentResolver, so the caller
 * needs the calendar read and write permissions. addCalendarEvent first gets a calendar id from
 * checkAndAddCalendarAccount. That method takes the first calendar row the provider returns and
 * creates the app's own local calendar only when the query yields no row or no cursor. The event
 * is then inserted, followed by a reminder tied to the new event's id. A null cursor, a missing
 * calendar or a null insert result ends the call quietly.
 */
package com.selvobex.hometiku.project_qustions.view;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes reminders into the system calendar: addCalendarEvent inserts an event from begin to end
 * with an alert at its start, in the first calendar on the device (a local "金题库" calendar is
 * created when there is none); deleteCalendarEvent removes every event with the given title.
 */
public class CalendarReminderUtils {
    /**
     * Used both in the new calendar's values and in the sync-adapter query parameters, so the two
     * stay in step through these constants.
     */
    private static final String CALENDARS_NAME = "jintiku";
    private static final String CALENDARS_ACCOUNT_NAME = "jintiku";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "金题库";

    /**
     * Returns the calendar id to write into, or -1 when the calendar provider gives none.
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Any existing calendar wins whatever its account, so the app's calendar is created only
        // on a device with no calendars at all.
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        // There is no selection or sort order, so every calendar is listed and the first row is
        // whichever the provider returns first.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Column 0 is _ID, the only column requested.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#387DFC"));
        // Owner access level, together with VISIBLE set to 1, lets the new calendar hold events
        // that are shown.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // A local calendar may only be created through the sync-adapter form of the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, value);
        // parseId reads the new row's id from the end of the returned URI; a null result maps to
        // -1, like a failed lookup.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    public static void addCalendarEvent(Context context, String title, String description, Calendar beginTime, Calendar endTime) {
        long calId = checkAndAddCalendarAccount(context);
        // Without a calendar id nothing is written, and the caller is not told.
        if (calId < 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        // Both times go in as epoch milliseconds; endTime is not checked against beginTime.
        event.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for events that are not all-day, so the device default
        // is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) {
            // Without an event id no reminder can be attached.
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // The alert fires when the event starts.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    public static void deleteCalendarEvent(Context context, String title) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + " = ?", new String[]{title}, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Each match is deleted through its own id URI; a title with no matches deletes
                // nothing.
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursor.getLong(0)), null, null);
            }
        } finally {
            cursor.close();
        }
    }
}
