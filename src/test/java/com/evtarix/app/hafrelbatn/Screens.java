/*
 * Helpers the screen tests share. Each test builds a fresh navDrawer after starting
 * OfficeApiServer, reaches screens through drawer rows, and waits for the app's HTTP work by
 * idling the main looper until no progress dialog shows. Two pieces of state are shared across
 * calls. One is the system property server.url, which both home and answer set, so the last call
 * wins. The other is Robolectric's queue of started activities, which started drains one intent
 * per call.
 */
package com.evtarix.app.hafrelbatn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import officeapi.OfficeApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: the app against the office API stand-in, and waiting for its answers. */
class Screens {

    /** The home screen, talking to the stand-in server. */
    static navDrawer home() throws Exception {
        // This runs on every call, so server.url points back at OfficeApiServer whenever a home is
        // built.
        OfficeApiServer.start();
        return Robolectric.buildActivity(navDrawer.class).setup().get();
    }

    /** The home screen with the screen of this drawer row in it. */
    static navDrawer screen(int row) throws Exception {
        navDrawer home = home();
        home.findViewById(row).performClick();
        settle();
        return home;
    }

    /** Searches by name and stage, as a person fills the directory's or the map's search panel. */
    static Intent search(navDrawer home, String name, int stage) {
        // The panel is opened before it is filled; index 0 of spFeaah is its placeholder. Returns
        // null when sending starts no activity.
        home.findViewById(R.id.btnSearchschool).performClick();
        ((EditText) home.findViewById(R.id.txtSubject)).setText(name);
        ((Spinner) home.findViewById(R.id.spFeaah)).setSelection(stage);
        home.findViewById(R.id.btnContactSend).performClick();
        settle();
        return started();
    }

    /** Points the app at a server of the test's own that answers every request with this body once go opens. */
    static void answer(String body, CountDownLatch go) throws IOException {
        // Port 0 lets the system pick a free loopback port, and the context "/" catches every path
        // the app posts to.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // While go is closed each request waits here. The handler runs on the server's
                // single dispatcher thread, so later requests queue behind it.
                go.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static <A extends Activity> A open(Class<A> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Puts the fragment into navDrawer's container, as a menu row does. */
    static void show(navDrawer home, Fragment fragment) {
        home.getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
        settle();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static void waitFor(BooleanSupplier done) {
        // The condition is checked after each idle and before the deadline, so a condition that
        // first holds on the last pass still succeeds.
        for (long end = System.currentTimeMillis() + 10000; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping gives time to the threads that fetch the answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no progress dialog shows: every request has had its answer. */
    static void settle() {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only ProgressDialogs count; other dialogs, such as the notices, never hold
                // settle up.
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** How many toolbars this view and those inside it show. */
    static int toolbars(View view) {
        // isShown also requires every ancestor to be visible.
        int shown = view instanceof Toolbar && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += toolbars(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    static int rows(ListView list) {
        // Returns 0 until the screen sets an adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps the view with this id in the list's row. */
    static void tap(ListView list, int row, int id) {
        // getView with no view to reuse builds a fresh row, so rows off the screen can be tapped
        // too. The click runs whatever listener the adapter set on that row.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    /** The text of the view with this id in the list's row. */
    static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
