/*
 * Adds and removes the reminder through the calendar content provider and keeps the new event id
 * in shared preferences, so contains tells whether a reminder was stored and remove can find its
 * event.
 */
package helper

import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract.Events
import com.bravatro.duoduocunqianguan.application.App
import java.util.TimeZone

/**
 * The daily sign-in reminder in the phone's calendar; its event id is kept under [key].
 */
class CalendarStore {

    private val prefs get() = App.instance.getSharedPreferences("calendar", 0)

    fun key() = "sign_reminder"

    fun contains(key: String) = prefs.contains(key)

    fun addReminder() {
        val values = ContentValues()
        values.put(Events.CALENDAR_ID, 1)
        values.put(Events.TITLE, "签到领福利")
        values.put(Events.DTSTART, System.currentTimeMillis())
        values.put(Events.DURATION, "PT10M")
        // With a ten-minute duration, this rule repeats the event every day from now.
        values.put(Events.RRULE, "FREQ=DAILY")
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // A null insert result stores nothing, so contains stays false.
        val uri = App.instance.contentResolver.insert(Events.CONTENT_URI, values) ?: return
        prefs.edit().putLong(key(), ContentUris.parseId(uri)).apply()
    }

    fun remove(key: String) {
        App.instance.contentResolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, prefs.getLong(key, -1)), null, null)
        prefs.edit().remove(key).apply()
    }

    companion object {
        val instance = CalendarStore()
    }
}
