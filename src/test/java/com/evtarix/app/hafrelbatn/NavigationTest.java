/*
 * Exercises how navDrawer swaps fragments into its container: through the circle menu's sub-items,
 * through the side drawer's rows, and through the menu button and Back. Circle-menu items are
 * clicked directly. Drawer rows and the menu button get real touch events dispatched to the
 * activity, so a row only reacts once the drawer has slid open and lies on top. animate lets each
 * slide finish before the next touch, and shown reports which fragment class the container holds.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

import fragment.Frag_takweem;
import fragment.Fragment_Service;
import fragment.Fragment_Technical;
import fragment.Fragment_map;
import fragment.Fragment_phone;
import fragment.Fragment_wameed;
import fragment.GridFragment;
import fragment.fragment_blaghat;
import fragment.newcomplaint;
import fragment.news;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The circle menu and the side drawer open each screen; the menu button and Back work the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Uses the framework fragment manager, not the support one; an empty container throws here.
     */
    static Class<?> shown(navDrawer home) {
        return home.getFragmentManager().findFragmentById(R.id.fragmentContainer).getClass();
    }

    /** Lets the drawer slide: a second of frames, each drawn, as the screen would. */
    static void animate(navDrawer home) {
        View root = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms cover about a second. Drawing matters as well as idling: DrawerLayout
        // advances its slide in computeScroll, which runs during draw, so an undrawn drawer stays
        // where it was.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** A finger's tap at the middle of the view with this id, wherever the screen shows it. */
    static void touch(navDrawer home, int id) {
        View view = home.findViewById(id);
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left corner, and half the width and height are
        // added to reach its centre.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point 50 ms apart, well under the long-press delay, so the
        // view under that point treats them as a tap.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void circleMenuOpensEachScreen() throws Exception {
        navDrawer home = home();
        // The array follows the order of the circle menu's sub-items, so item i must open
        // opens[i]. Back returns to GridFragment before the next item is tried.
        Class<?>[] opens = {fragment_blaghat.class, Fragment_wameed.class, Frag_takweem.class, Fragment_Service.class,
                newcomplaint.class, Fragment_phone.class, news.class, Fragment_map.class};
        for (int i = 0; i < opens.length; i++) {
            home.findViewById(R.id.centerActionButton).performClick();
            assertTrue(GridFragment.circleMenu.isOpen());
            GridFragment.circleMenu.getSubActionItems().get(i).view.performClick();
            settle();
            assertEquals(opens[i], shown(home));
            home.onBackPressed();
            settle();
            assertEquals(GridFragment.class, shown(home));
        }
    }

    @Test
    public void drawerRowsOpenEachScreen() throws Exception {
        navDrawer home = home();
        // rows[i] must open opens[i]; the home row opens news, not the grid.
        int[] rows = {R.id.rel_home, R.id.rel_DalelPhone, R.id.rel_TechMenu, R.id.rel_serviceMenu, R.id.rel_wameedMenu,
                R.id.rel_mapsMenu, R.id.rel_contactMenu, R.id.rel_complaintMenu, R.id.rel_takweem};
        Class<?>[] opens = {news.class, Fragment_phone.class, Fragment_Technical.class, Fragment_Service.class,
                Fragment_wameed.class, Fragment_map.class, fragment_blaghat.class, newcomplaint.class, Frag_takweem.class};
        for (int i = 0; i < rows.length; i++) {
            // Each pass opens the drawer, lets it slide, taps the row, lets the drawer close, and
            // then waits for any request the screen makes.
            touch(home, R.id.ic_menu);
            animate(home);
            touch(home, rows[i]);
            animate(home);
            settle();
            assertEquals(opens[i], shown(home));
        }
    }

    @Test
    public void menuButtonAndBackWorkTheDrawer() throws Exception {
        navDrawer home = home();
        DrawerLayout drawer = home.findViewById(R.id.sideMenuDrawer);
        View side = home.findViewById(R.id.sideMenu);
        touch(home, R.id.ic_menu);
        animate(home);
        assertTrue(drawer.isDrawerOpen(side));
        touch(home, R.id.ic_menu);
        animate(home);
        assertFalse(drawer.isDrawerOpen(side));
        assertEquals(GridFragment.class, shown(home));

        // performClick bypasses touch, so the row works while the drawer is closed. The drawer is
        // then opened to see how Back treats it.
        home.findViewById(R.id.rel_home).performClick();
        settle();
        touch(home, R.id.ic_menu);
        animate(home);
        // While the drawer is open, Back only closes it and news stays shown; the next Back pops
        // to the grid.
        home.onBackPressed();
        animate(home);
        assertFalse(drawer.isDrawerOpen(side));
        assertEquals(news.class, shown(home));
        home.onBackPressed();
        settle();
        assertEquals(GridFragment.class, shown(home));
    }
}
