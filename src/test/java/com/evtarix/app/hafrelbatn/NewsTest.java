/*
 * Opens the news screen from the drawer's home row. It checks the first page of 20 and one row's
 * text and picture, then checks that "more" appends the 5 remaining items. Each row is read
 * through a fresh adapter row.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.screen;
import static com.evtarix.app.hafrelbatn.Screens.rows;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.text;
import static com.evtarix.app.hafrelbatn.Screens.toolbars;
import static com.evtarix.app.hafrelbatn.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news come in pages of 20 with their pictures, and "more" appends the next page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void moreAppendsTheNextPage() throws Exception {
        navDrawer home = screen(R.id.rel_home);
        // Only one toolbar may be visible over the news screen.
        assertEquals(1, toolbars(home.getWindow().getDecorView()));
        ListView list = home.findViewById(R.id.listNews);
        assertEquals(20, rows(list));
        assertEquals("خبر الإدارة رقم 1", text(list, 0, R.id.txtnewstitle));
        assertEquals("2026-11-28", text(list, 0, R.id.txtnewsdate));
        // The description carries surrounding whitespace, hence the trim.
        assertEquals("تفاصيل الخبر رقم 1", text(list, 0, R.id.txtNewsDesc).trim());
        ImageView picture = list.getChildAt(0).findViewById(R.id.Imgnewsdetail);
        // The picture arrives after settle returns, so the test idles the looper until the row's
        // ImageView has a drawable. 160 is the width of the decoded image the server sends.
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(160, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        home.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(25, rows(list));
        assertEquals("خبر الإدارة رقم 21", text(list, 20, R.id.txtnewstitle));
    }
}
