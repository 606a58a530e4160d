/*
 * Robolectric tests that build real activities and check their titles. They also check the
 * activity each grid button starts, the sign-in password field, and the single placeholder each
 * phone-guide spinner starts with.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GridActivity's buttons, Sighnin, and the News, Service and DalelPhone activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Fails unless the spinner holds exactly one item, then returns that item as a String, so
     * these spinners' adapters must hold plain strings.
     */
    static String first(Activity activity, int spinner) {
        Spinner items = activity.findViewById(spinner);
        assertEquals(1, items.getCount());
        return (String) items.getItemAtPosition(0);
    }

    @Test
    public void gridButtonsOpenTheirActivities() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        assertEquals("الرئيسيه", title(grid));
        // buttons and opens are parallel arrays: index i pairs a grid button with the activity it
        // must start, and two different buttons both lead to DalelPhone.
        int[] buttons = {R.id.imgTechnical, R.id.imgservice, R.id.imgWameed, R.id.img_complaint, R.id.img_contact,
                R.id.imgnews, R.id.imgphone, R.id.imgMaps};
        Class<?>[] opens = {Technical.class, Service.class, Wameed.class, Complaint.class, ContactActivity.class,
                News.class, DalelPhone.class, DalelPhone.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click must start an activity; the intent read through started() must name the
            // class at the same index.
            grid.findViewById(buttons[i]).performClick();
            Intent next = started();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            // Building the target from that very intent checks that it starts with what the grid
            // passes it.
            Robolectric.buildActivity(opens[i].asSubclass(Activity.class), next).setup();
        }
    }

    @Test
    public void signInOpensHome() {
        Sighnin signin = Robolectric.buildActivity(Sighnin.class).setup().get();
        // The password field must combine the text class with the password variation, so the input
        // is masked.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((TextView) signin.findViewById(R.id.input_pass)).getInputType());
        signin.findViewById(R.id.btnGo).performClick();
        assertEquals(navDrawer.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newsServiceAndPhoneOpenAsWritten() {
        News news = Robolectric.buildActivity(News.class).setup().get();
        assertEquals("اخبار الاداره", title(news));
        assertEquals(0, ((ListView) news.findViewById(R.id.listNews)).getAdapter().getCount());
        assertEquals("خدمه المستفيد", title(Robolectric.buildActivity(Service.class).setup().get()));

        DalelPhone phone = Robolectric.buildActivity(DalelPhone.class).setup().get();
        assertEquals("المرحله الدراسيه", first(phone, R.id.spSchool));
        assertEquals(" الفئه", first(phone, R.id.spFeaah));
        assertEquals("نوع التعليم", first(phone, R.id.spSchoolType));
    }
}
