/*
 * Covers the phone directory screen. Its spinners fill from the lookups with a placeholder first,
 * the all-schools button opens Daleel_list, and a search opens bestSearchspiner; each passes the
 * schools as a JSON string extra. Both lists append the next page on "more", and requests that
 * fail or can't be read end in the failure toast. callAndOpenGuides drives the row buttons both
 * lists share: a call placed once CALL_PHONE is granted, and a guide opened in pdfwebview.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.screen;
import static com.evtarix.app.hafrelbatn.Screens.search;
import static com.evtarix.app.hafrelbatn.Screens.open;
import static com.evtarix.app.hafrelbatn.Screens.rows;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.started;
import static com.evtarix.app.hafrelbatn.Screens.tap;
import static com.evtarix.app.hafrelbatn.Screens.text;
import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone directory, Daleel_list and bestSearchspiner with their calls and guides. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDirectoryTest {

    /**
     * The spinner items are MODEL objects; this returns the name of the one at that position.
     */
    static String label(navDrawer home, int spinner, int item) {
        return ((MODEL) ((Spinner) home.findViewById(spinner)).getItemAtPosition(item)).getName();
    }

    @Test
    public void lookupsFillTheSpinnersAndSearchesOpenTheLists() throws Exception {
        navDrawer home = screen(R.id.rel_DalelPhone);
        // Three entries: the placeholder at index 0 and two categories.
        assertEquals(3, ((Spinner) home.findViewById(R.id.spSchool)).getCount());
        assertEquals("الفئة", label(home, R.id.spSchool, 0));
        assertEquals("بنين", label(home, R.id.spSchool, 1));
        assertEquals("المرحلة الدراسية ", label(home, R.id.spFeaah, 0));
        assertEquals("المتوسطة", label(home, R.id.spFeaah, 2));
        assertEquals("نوع التعليم", label(home, R.id.spSchoolType, 0));
        // Four entries: the placeholder plus three types.
        assertEquals(4, ((Spinner) home.findViewById(R.id.spSchoolType)).getCount());

        home.findViewById(R.id.btnschoolnum).performClick();
        settle();
        Intent all = started();
        assertEquals(Daleel_list.class.getName(), all.getComponent().getClassName());
        // The all-schools request returns a first page of 30.
        assertEquals(30, new JSONArray(all.getStringExtra("responce")).length());

        // A name plus stage 2 narrows the schools to the single middle school with that name.
        Intent found = search(home, "النور", 2);
        assertEquals(bestSearchspiner.class.getName(), found.getComponent().getClassName());
        JSONArray schools = new JSONArray(found.getStringExtra("school_name"));
        assertEquals(1, schools.length());
        assertEquals("مدرسة النور المتوسطة", schools.getJSONObject(0).getString("nameAr"));
    }

    @Test
    public void daleelListAppendsTheNextPage() throws Exception {
        navDrawer home = screen(R.id.rel_DalelPhone);
        home.findViewById(R.id.btnschoolnum).performClick();
        settle();
        Daleel_list daleel = open(Daleel_list.class, started());
        ListView list = daleel.findViewById(R.id.list_phones);
        assertEquals(30, rows(list));
        assertEquals("مدرسة الأمل الابتدائية", text(list, 0, R.id.txtScoolName));

        daleel.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(40, rows(list));
        assertEquals(40, list.getCount());
        assertEquals("مدرسة الفجر الابتدائية", text(list, 30, R.id.txtScoolName));
    }

    /** The next page keeps the search's filters; a page whose last school lacks its type still shows the rest. */
    @Test
    public void bestSearchAppendsTheNextPage() throws Exception {
        // Stage 0 and an empty name apply no filter, so "more" brings the list to 40.
        bestSearchspiner found = open(bestSearchspiner.class, search(screen(R.id.rel_DalelPhone), "", 0));
        ListView list = found.findViewById(R.id.list_phones);
        found.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(40, list.getCount());
        assertEquals("مدرسة الفجر الابتدائية", text(list, 30, R.id.txtScoolName));

        found = open(bestSearchspiner.class, search(screen(R.id.rel_DalelPhone), "النور", 2));
        list = found.findViewById(R.id.list_phones);
        assertEquals(1, rows(list));
        assertEquals("المتوسطة", text(list, 0, R.id.txtScoolAge));
        // The next page keeps the name and the stage, finds nothing past the single match, and the
        // one row stays alone.
        found.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(1, rows(list));
    }

    /** Without lookups the searches show the failure toast; so does a result with an incomplete school. */
    @Test
    public void searchesThatCannotBeMadeOrReadShowTheFailure() throws Exception {
        for (int row : new int[]{R.id.rel_DalelPhone, R.id.rel_mapsMenu}) {
            // home() sets server.url back to OfficeApiServer, so answer must come after it. From
            // then on every request, the lookups included, gets success false. A CountDownLatch of
            // 0 lets each answer go out at once.
            navDrawer home = home();
            Screens.answer("{\"success\":false}", new CountDownLatch(0));
            home.findViewById(row).performClick();
            settle();
            // Sending without lookups starts nothing and shows the failure toast, on both screens.
            home.findViewById(R.id.btnContactSend).performClick();
            assertNull(started());
            assertEquals("Failed Request..Try Again", ShadowToast.getTextOfLatestToast());
        }
        // Cleared so that the next assertion sees only the toast from this search.
        ShadowToast.reset();
        // screen() calls home() again, which points the app back at OfficeApiServer. This search
        // still starts nothing and ends in the same failure toast.
        assertNull(search(screen(R.id.rel_DalelPhone), "روضة", 0));
        assertEquals("Failed Request..Try Again", ShadowToast.getTextOfLatestToast());
    }

    /** The first school's phone is called once CALL_PHONE is granted; its guide opens, the third school has none. */
    static void callAndOpenGuides(Activity activity, ListView list) {
        tap(list, 0, R.id.txtphone1);
        assertEquals(CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Requesting a permission starts an activity with this action. Reading it here removes it
        // from the queue, so the next started() returns the call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        shadowOf(activity.getApplication()).grantPermissions(CALL_PHONE);
        // The callback is called by hand, standing for the permission screen's answer, after the
        // shadow also holds the grant.
        activity.onRequestPermissionsResult(1, new String[]{CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0135120000", call.getDataString());

        tap(list, 0, R.id.txtphone2);
        // The guide button starts pdfwebview, which loads the PDF through a document viewer link
        // that wraps the file's address.
        pdfwebview guide = open(pdfwebview.class, started());
        assertEquals("https://docs.google.com/viewer?url=http://files.example/files/guide1.pdf",
                shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
        // Row 2, the third school, has no guide, so nothing starts and a toast says so.
        tap(list, 2, R.id.txtphone2);
        assertNull(started());
        assertEquals("لا يوجد دليل لهذه المدرسة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daleelListCallsAndOpensGuides() throws Exception {
        navDrawer home = screen(R.id.rel_DalelPhone);
        home.findViewById(R.id.btnschoolnum).performClick();
        settle();
        Daleel_list daleel = open(Daleel_list.class, started());
        callAndOpenGuides(daleel, (ListView) daleel.findViewById(R.id.list_phones));
    }

    @Test
    public void bestSearchCallsAndOpensGuides() throws Exception {
        bestSearchspiner found = open(bestSearchspiner.class, search(screen(R.id.rel_DalelPhone), "", 0));
        callAndOpenGuides(found, (ListView) found.findViewById(R.id.list_phones));
    }
}
