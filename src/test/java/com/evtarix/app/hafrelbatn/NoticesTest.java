/*
 * Places each screen in navDrawer's container and opens the toolbar's notices each time. The first
 * pass keeps the screen that home opens with. Each pass checks that the dialog lists three notices
 * and closes on its close button. show adds every screen to the back stack, so the screens pile up
 * across passes.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.rows;
import static com.evtarix.app.hafrelbatn.Screens.show;
import static com.evtarix.app.hafrelbatn.Screens.text;
import static com.evtarix.app.hafrelbatn.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.app.Fragment;
import android.widget.ListView;

import fragment.Frag_takweem;
import fragment.Fragment_Service;
import fragment.Fragment_Technical;
import fragment.Fragment_map;
import fragment.Fragment_phone;
import fragment.Fragment_wameed;
import fragment.fragment_blaghat;
import fragment.newcomplaint;
import fragment.news;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The toolbar's notices open the urgent notices on every screen that has them. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void everyScreenListsTheNotices() throws Exception {
        navDrawer home = home();
        Fragment[] screens = {null, new news(), new Fragment_Technical(), new Fragment_phone(), new Fragment_map(),
                new Fragment_wameed(), new newcomplaint(), new fragment_blaghat(), new Fragment_Service(), new Frag_takweem()};
        for (Fragment screen : screens) {
            if (screen != null) {
                show(home, screen);
            }
            home.findViewById(R.id.relNotify).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog.findViewById(R.id.listnotify);
            // The list fills only after the answer arrives, so the test polls for the three rows
            // before reading them.
            waitFor(() -> rows(list) == 3);
            assertEquals("تعليق الدراسة غداً بسبب الأحوال الجوية", text(list, 0, R.id.textnotify));
            // The dialog must be dismissed before the next screen opens its own.
            dialog.findViewById(R.id.imgclose).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
