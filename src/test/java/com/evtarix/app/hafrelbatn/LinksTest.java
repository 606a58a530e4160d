/*
 * Clicks the link buttons of three web-link fragments and of the technical screen, all in one
 * navDrawer, and checks the intent each click starts by its action and its exact data string.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.show;
import static com.evtarix.app.hafrelbatn.Screens.started;
import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import fragment.Fragment_Service;
import fragment.Fragment_Technical;
import fragment.fragment_blaghat;
import fragment.newcomplaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link screens' buttons, and the technical screen's site, twitter and phone links (once CALL_PHONE is granted), open their pages. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * Clicks the view, then reads the intent started by that click through started() and compares
     * its action and data.
     */
    static void opens(navDrawer home, int view, String action, String page) {
        home.findViewById(view).performClick();
        Intent intent = started();
        assertEquals(action, intent.getAction());
        assertEquals(page, intent.getDataString());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        navDrawer home = home();
        // screens, titles and pages are parallel arrays. Every fragment uses the button id
        // btnserviceSend, so the same lookup finds the button of whichever fragment was shown
        // last.
        Fragment[] screens = {new newcomplaint(), new fragment_blaghat(), new Fragment_Service()};
        String[] titles = {"الشكاوي والمقترحات", "نظام البلاغات", "خدمه المستفيد"};
        String[] pages = {"http://edu-portal.example/pbox/prob.php", "https://www.district-site.example/cs/login.php",
                "https://www.district-site.example/cs/service.php"};
        for (int i = 0; i < screens.length; i++) {
            show(home, screens[i]);
            assertEquals(titles[i], ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
            opens(home, R.id.btnserviceSend, Intent.ACTION_VIEW, pages[i]);
        }
        // After the loop the service fragment is the one shown, so this reads its relabelled
        // button.
        assertEquals("خدمه المستفيد", ((TextView) home.findViewById(R.id.btnserviceSend)).getText().toString());

        Fragment_Technical technical = new Fragment_Technical();
        show(home, technical);
        opens(home, R.id.txtsite, Intent.ACTION_VIEW, "http://www.edu-portal.example");
        opens(home, R.id.reltechSitetw, Intent.ACTION_VIEW, "https://twitter.com/eduportalmedia?s=08");
        home.findViewById(R.id.txtu).performClick();
        // CALL_PHONE is not granted yet, so the phone link first asks for it, and that request
        // shows up as the started intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        shadowOf(home.getApplication()).grantPermissions(CALL_PHONE);
        // Granting the permission and delivering the result by hand with request code 1 must lead
        // the fragment to start a call intent to its number.
        technical.onRequestPermissionsResult(1, new String[]{CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0100000000", call.getDataString());
    }
}
