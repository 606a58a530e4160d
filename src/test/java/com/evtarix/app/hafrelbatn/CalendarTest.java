/*
 * Drives the calendar screen inside navDrawer. It first checks the load of the current calendar,
 * then picks the first real spinner entry and waits for the list to be replaced by that calendar's
 * events.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.screen;
import static com.evtarix.app.hafrelbatn.Screens.rows;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.text;
import static com.evtarix.app.hafrelbatn.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The current calendar's events, the calendars in the spinner, and the chosen one's events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void listsTheCurrentThenTheChosenCalendar() throws Exception {
        navDrawer home = screen(R.id.rel_takweem);
        ListView events = home.findViewById(R.id.list_calender);
        assertEquals(4, rows(events));
        assertEquals("بداية العام الدراسي", text(events, 0, R.id.txtheaderitem));
        assertEquals("الأحد", text(events, 0, R.id.txtday));
        assertEquals("2026-08-16", text(events, 0, R.id.txtcalmelady));
        assertEquals("1448-03-03", text(events, 0, R.id.txtcalhegra));

        Spinner calendars = home.findViewById(R.id.spCalender);
        // Three entries: the placeholder Frag_takweem puts at index 0, plus two calendars, so
        // index 1 is the first calendar from the reply.
        assertEquals(3, calendars.getCount());
        assertEquals("التقويم الدراسي 1447هـ", ((MODEL) calendars.getItemAtPosition(1)).getName());
        calendars.setSelection(1);
        // Selecting index 1 fires the listener, which posts for that calendar. The row count
        // changing from 4 to 3 shows the new adapter arrived, and settle runs before the row text
        // is read.
        waitFor(() -> rows(events) == 3);
        settle();
        assertEquals("2025-08-24", text(events, 0, R.id.txtcalmelady));
        assertEquals("نهاية الفصل الدراسي الأول", text(events, 2, R.id.txtheaderitem));
    }
}
