/*
 * Drives the map screen's search and school lists from a fresh navDrawer that Screens points at
 * OfficeApiServer, and checks which intents start and which rows show. A search sends the filled
 * panel. The matches reach selectedSpinneractivity as a JSON string extra, and that screen's
 * "more" link fetches the next page. Map buttons start a view intent with the school's
 * coordinates, or show a toast when the coordinates are missing. started() removes each intent it
 * returns, so a null from it means nothing more was started.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.screen;
import static com.evtarix.app.hafrelbatn.Screens.search;
import static com.evtarix.app.hafrelbatn.Screens.open;
import static com.evtarix.app.hafrelbatn.Screens.rows;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.started;
import static com.evtarix.app.hafrelbatn.Screens.tap;
import static com.evtarix.app.hafrelbatn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map search, selectedSpinneractivity and activity_map, with their map links. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    @Test
    public void searchByStageOpensOnlyItsSchools() throws Exception {
        // Stage index 2 on spFeaah is the middle stage and index 0 is the placeholder. An empty
        // name matches every school, because the server keeps any name that contains the empty
        // string.
        Intent found = search(screen(R.id.rel_mapsMenu), "", 2);
        assertEquals(selectedSpinneractivity.class.getName(), found.getComponent().getClassName());
        JSONArray schools = new JSONArray(found.getStringExtra("school_name"));
        assertEquals(13, schools.length());
        // No category was chosen, so the gender extra is empty. The chosen stage name travels
        // under SchooLcAT while SchoolStage stays empty, and the test pins these values as they
        // are.
        assertEquals("", found.getStringExtra("gender_name"));
        assertEquals("المتوسطة", found.getStringExtra("SchooLcAT"));
        assertEquals("", found.getStringExtra("SchoolStage"));
        for (int i = 0; i < schools.length(); i++) {
            assertEquals("المتوسطة", schools.getJSONObject(i).getJSONObject("educationalStage").getString("nameAr"));
        }
    }

    @Test
    public void searchWithNoMatchShowsToastAndStays() throws Exception {
        // No school name contains this text, so no screen starts and search returns null.
        assertNull(search(screen(R.id.rel_mapsMenu), "لا توجد مدرسة بهذا الاسم", 0));
        // Written as escapes, this must equal the app's no-results toast character for character.
        assertEquals("\u0644\u0627 \u062a\u0648\u062c\u062f \u0646\u062a\u0627\u0621\u062c \u0644\u0644\u0628\u062d\u062b \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649", ShadowToast.getTextOfLatestToast());
    }

    /** The next page keeps the search's filters; a page whose last school lacks its type still shows the rest. */
    @Test
    public void selectedSchoolsAppendTheNextPage() throws Exception {
        // Stage 0 applies no filter, so the list opens on the first page of all schools.
        selectedSpinneractivity selected = open(selectedSpinneractivity.class, search(screen(R.id.rel_mapsMenu), "", 0));
        ListView list = selected.findViewById(R.id.list_selectedsearch);
        selected.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(40, list.getCount());
        // Row 33 lies in the appended page, so its link shows that appended rows keep their
        // coordinates.
        tap(list, 33, R.id.btnShowMap);
        assertEquals("http://maps.google.com/maps?q=loc:28.465000,46.032000", started().getDataString());

        selected = open(selectedSpinneractivity.class, search(screen(R.id.rel_mapsMenu), "", 2));
        list = selected.findViewById(R.id.list_selectedsearch);
        assertEquals(13, rows(list));
        assertEquals("مدرسة النور المتوسطة", text(list, 0, R.id.txtScoolName));
        selected.findViewById(R.id.txtmore).performClick();
        settle();
        // Still 13: the next-page request kept the stage filter, found nothing more and left the
        // shown rows in place.
        assertEquals(13, rows(list));

        tap(list, 0, R.id.btnShowMap);
        assertEquals("http://maps.google.com/maps?q=loc:28.305000,45.904000", started().getDataString());
        // The second row has no coordinates, so nothing starts and the unset-location toast shows
        // instead.
        tap(list, 1, R.id.btnShowMap);
        assertNull(started());
        assertEquals("مكان المدرسة غير محدد ", ShadowToast.getTextOfLatestToast());
    }

    /** A school with no coordinates is still listed; its map button says the location is unset. */
    @Test
    public void schoolsWithoutCoordinatesAreListed() throws Exception {
        // Latitude is JSON null and longitude is an empty string, which are the two ways a
        // coordinate is absent in this data.
        String schools = "[{\"id\":1,\"nameAr\":\"م\",\"phoneNo\":\"1\",\"phoneBookAttchment\":\"null\",\"educationalCategory\":{\"nameAr\":\"ب\"},"
                + "\"educationalStage\":{\"nameAr\":\"م\"},\"educationalType\":{\"nameAr\":\"ت\"},\"addressOnMap\":\"ح\",\"latitude\":null,\"longitude\":\"\"}]";
        // activity_map reads its schools from the "responce" extra and selectedSpinneractivity
        // reads them from "school_name", the same keys the app's own intents use.
        activity_map map = open(activity_map.class, new Intent().putExtra("responce", schools));
        assertEquals(1, rows((ListView) map.findViewById(R.id.list_phones)));
        selectedSpinneractivity selected = open(selectedSpinneractivity.class, new Intent().putExtra("school_name", schools));
        ListView list = selected.findViewById(R.id.list_selectedsearch);
        assertEquals(1, rows(list));
        tap(list, 0, R.id.btnShowMap);
        assertNull(started());
        assertEquals("مكان المدرسة غير محدد ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allSchoolsOpenTheMapListThatAppendsTheNextPage() throws Exception {
        navDrawer home = screen(R.id.rel_mapsMenu);
        home.findViewById(R.id.btnschoolnum).performClick();
        settle();
        activity_map map = open(activity_map.class, started());
        ListView list = map.findViewById(R.id.list_phones);
        assertEquals(30, rows(list));

        map.findViewById(R.id.txtmore).performClick();
        settle();
        // 30 plus the remaining 10 makes 40. The list's count and the adapter's count agree, so no
        // header or footer rows were added, and row 30 is the first school of the new page.
        assertEquals(40, rows(list));
        assertEquals(40, list.getCount());
        assertEquals("مدرسة الفجر الابتدائية", text(list, 30, R.id.txtScoolName));

        tap(list, 0, R.id.btnShowMap);
        Intent location = started();
        assertEquals(Intent.ACTION_VIEW, location.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:28.300000,45.900000", location.getDataString());
    }
}
