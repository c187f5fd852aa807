/*
 * Drives the date selector screen and checks what its confirm button logs under the tag DATE. It
 * checks first the selection the screen starts with, then December 31 of the current year chosen
 * through the calendar widget. lastLogged reads only the newest entry, so each check must follow
 * the click it verifies.
 */
package com.melvatro.outdoor.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.view.impl.DateSelectorActivity_;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** D2 the date selector: today is picked at the start, any day to the year's last can be, and confirm logs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateSelectorTest {

    /**
     * Returns the newest message logged under DATE; with nothing logged the index is -1 and get
     * throws.
     */
    private static String lastLogged() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DATE");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void confirmsThePickedDateUpToTheLastDayOfTheYear() {
        Activity screen = Robolectric.buildActivity(DateSelectorActivity_.class).setup().get();
        // The expected text is built with this year-month-day pattern, so the screen's log line
        // must use the same form.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        CalendarPickerView calendar = (CalendarPickerView) screen.findViewById(R.id.date_selector_calendar_view);
        assertTrue(calendar.isShown());
        screen.findViewById(R.id.date_selector_confirm).performClick();
        assertEquals("select--> " + day.format(new Date()), lastLogged());

        // Only month and day are changed, so the year stays the current one: a run in March of
        // some year gives December 31 of that year. The assertion then requires the widget to
        // accept it.
        Calendar last = Calendar.getInstance();
        last.set(Calendar.MONTH, Calendar.DECEMBER);
        last.set(Calendar.DAY_OF_MONTH, 31);
        assertTrue(calendar.selectDate(last.getTime()));
        screen.findViewById(R.id.date_selector_confirm).performClick();
        assertEquals("select--> " + day.format(last.getTime()), lastLogged());
    }
}
