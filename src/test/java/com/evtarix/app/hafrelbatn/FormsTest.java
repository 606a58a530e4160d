/*
 * Checks the four contact forms, both as navDrawer fragments and as their own activities, by the
 * bodies they post. send clicks a form's button and compares the size of OfficeApiServer.contactUs
 * before and after, so a null result means validation stopped the request. Each form must show
 * exactly one toolbar, flag its first empty required field with an error, and post its FileType
 * with the typed values. Further tests give the server a failing answer, or hold an answer until
 * the screen has been recreated, to check what the app does then.
 */
package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.screen;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.show;
import static com.evtarix.app.hafrelbatn.Screens.toolbars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import fragment.Fragment_complaint;
import fragment.Fragment_contact;

import java.util.concurrent.CountDownLatch;

import officeapi.OfficeApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each form stops at its first empty required field, and a filled one reaches ContactUs; the ideas screen then confirms and restarts navDrawer. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    static void type(Activity home, int field, String text) {
        ((EditText) home.findViewById(field)).setText(text);
    }

    static CharSequence error(Activity home, int field) {
        return ((EditText) home.findViewById(field)).getError();
    }

    /** Sends the form; returns what the server got, or null when nothing was sent. */
    static JSONObject send(Activity home, int button) {
        // The size before the click is the index the new body will take, so bodies posted by
        // earlier tests in the shared list are skipped.
        int before = OfficeApiServer.contactUs.size();
        home.findViewById(button).performClick();
        settle();
        return OfficeApiServer.contactUs.size() == before ? null : OfficeApiServer.contactUs.get(before);
    }

    @Test
    public void technicalSupport() throws Exception {
        navDrawer home = screen(R.id.rel_TechMenu);
        // Exactly one toolbar in the whole window, so the form screen adds no second toolbar.
        assertEquals(1, toolbars(home.getWindow().getDecorView()));
        type(home, R.id.ed_techName, "سعد");
        // Only the name is filled, so nothing must be sent. The name has no error, and the email,
        // the next required field, carries the required message.
        assertNull(send(home, R.id.btnSend_tech));
        assertNull(error(home, R.id.ed_techName));
        assertEquals("البريد الإلكتروني مطلوب", error(home, R.id.ed_techMail));

        type(home, R.id.ed_techMail, "saad@mail.example");
        type(home, R.id.ed_techMessage, "تعطل النظام");
        type(home, R.id.ed_techComment, "لا يفتح");
        JSONObject sent = send(home, R.id.btnSend_tech);
        // Technical support posts FileType 2 and gives each field its own key: name, email
        // address, subject and message body.
        assertEquals("2", sent.getString("FileType"));
        assertEquals("سعد", sent.getString("Name"));
        assertEquals("saad@mail.example", sent.getString("EmailAddress"));
        assertEquals("تعطل النظام", sent.getString("Subject"));
        assertEquals("لا يفتح", sent.getString("MessageBody"));
    }

    @Test
    public void ideasConfirmTheirSending() throws Exception {
        navDrawer home = screen(R.id.rel_wameedMenu);
        assertEquals(1, toolbars(home.getWindow().getDecorView()));
        type(home, R.id.ed_name_wameed, "منى");
        type(home, R.id.ed_phone_wameed, "0500000001");
        // Name and phone are filled but the position is empty, so nothing is sent and the error
        // lands on the position field.
        assertNull(send(home, R.id.btnsend_wameed));
        assertEquals("الوظيفة مطلوبة", error(home, R.id.ed_wameed_position));

        type(home, R.id.ed_wameed_position, "معلمة");
        type(home, R.id.ed_molkhas_wameed, "مكتبة رقمية");
        // The workplace is not among the fields needed for sending, as the later tests show, but
        // its value still travels as WorkPlace.
        type(home, R.id.ed_work_position, "مدرسة الأمل");
        JSONObject sent = send(home, R.id.btnsend_wameed);
        assertEquals("4", sent.getString("FileType"));
        assertEquals("منى", sent.getString("name"));
        assertEquals("0500000001", sent.getString("mobile"));
        assertEquals("معلمة", sent.getString("Job"));
        assertEquals("مدرسة الأمل", sent.getString("WorkPlace"));
        assertEquals("مكتبة رقمية", sent.getString("IdeaInBreif"));
        // A confirmed send shows a dialog, and its OK button restarts navDrawer.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation.isShowing());
        confirmation.findViewById(R.id.btn_ok_delete).performClick();
        settle();
        Intent restart = Screens.started();
        assertEquals(navDrawer.class.getName(), restart.getComponent().getClassName());
        // Masking keeps only these two flags, so other flags on the intent cannot fail the check;
        // both must be set, which starts navDrawer on a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void complaints() throws Exception {
        navDrawer home = home();
        // Fragments without a menu entry used here are put straight into the drawer with show.
        show(home, new Fragment_complaint());
        assertEquals(1, toolbars(home.getWindow().getDecorView()));
        type(home, R.id.txtComp_name, "خالد");
        assertNull(send(home, R.id.btnCompSend));
        assertEquals("رقم الجوال مطلوب", error(home, R.id.txtPhone));

        type(home, R.id.txtPhone, "0500000002");
        type(home, R.id.txt_comment_complaint, "تأخر الحافلة");
        JSONObject sent = send(home, R.id.btnCompSend);
        // Complaints post FileType 3 with lowercase name and mobile keys, unlike the capitalised
        // keys of the other forms.
        assertEquals("3", sent.getString("FileType"));
        assertEquals("خالد", sent.getString("name"));
        assertEquals("0500000002", sent.getString("mobile"));
        assertEquals("تأخر الحافلة", sent.getString("complaintText"));
    }

    @Test
    public void contactTheDirector() throws Exception {
        navDrawer home = home();
        show(home, new Fragment_contact());
        assertEquals(1, toolbars(home.getWindow().getDecorView()));
        type(home, R.id.ed_contact_name, "نورة");
        assertNull(send(home, R.id.btnContactSend));
        assertEquals("رقم السجل المدني مطلوب", error(home, R.id.ed_number));

        type(home, R.id.ed_number, "1010101010");
        type(home, R.id.ed_SenderName, "مدير التعليم");
        type(home, R.id.ed_mobil, "0500000003");
        type(home, R.id.ed_comment_contact, "طلب مقابلة");
        JSONObject sent = send(home, R.id.btnContactSend);
        // Contacting the director posts FileType 1, with the civil registry number and the
        // receiver's name as their own fields.
        assertEquals("1", sent.getString("FileType"));
        assertEquals("نورة", sent.getString("Name"));
        assertEquals("1010101010", sent.getString("CivilRegistryNo"));
        assertEquals("مدير التعليم", sent.getString("ReciverName"));
        assertEquals("0500000003", sent.getString("Mobile"));
        assertEquals("طلب مقابلة", sent.getString("OrderContent"));
    }

    /** A reply that does not confirm the idea gets the failure toast, not the confirmation. */
    @Test
    public void ideasNotConfirmedAreNotShownAsSent() throws Exception {
        navDrawer home = screen(R.id.rel_wameedMenu);
        // The canned reply reports no success, and it is given a latch already at zero, so nothing
        // holds it back.
        Screens.answer("{\"success\":false,\"error\":{\"message\":\"\"}}", new CountDownLatch(0));
        // Every required field gets a value, so validation passes and the request is really sent.
        for (int field : new int[]{R.id.ed_name_wameed, R.id.ed_phone_wameed, R.id.ed_wameed_position, R.id.ed_molkhas_wameed}) {
            type(home, field, "1");
        }
        home.findViewById(R.id.btnsend_wameed).performClick();
        settle();
        // The last dialog opened must no longer be showing, so no confirmation is left up, and the
        // failure toast must appear.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Failed Request..Try Again", ShadowToast.getTextOfLatestToast());
    }

    /** A form's answer that comes after its screen was rotated away reaches nothing that is gone. */
    @Test
    public void formsRotatedWhileSendingStayQuiet() throws Exception {
        OfficeApiServer.start();
        // Each row holds the fragment, its send button and the fields to fill.
        Object[][] forms = {
                {new Fragment_contact(), R.id.btnContactSend, new int[]{R.id.ed_contact_name, R.id.ed_number,
                        R.id.ed_SenderName, R.id.ed_mobil, R.id.ed_comment_contact}},
                {new Fragment_complaint(), R.id.btnCompSend, new int[]{R.id.txtComp_name, R.id.txtPhone, R.id.txt_comment_complaint}}};
        for (Object[] form : forms) {
            ActivityController<navDrawer> controller = Robolectric.buildActivity(navDrawer.class).setup();
            show(controller.get(), (Fragment) form[0]);
            for (int field : (int[]) form[2]) {
                type(controller.get(), field, "1");
            }
            // The answer is queued against go, which is released only after recreate, so the reply
            // comes after the old screen is destroyed.
            CountDownLatch go = new CountDownLatch(1);
            Screens.answer("{\"success\":true,\"result\":{\"contactUs\":{}}}", go);
            controller.get().findViewById((int) form[1]).performClick();
            // recreate destroys the activity and its fragment, as a rotation would, while the
            // request is still in flight.
            controller.recreate();
            go.countDown();
            // About half a second of 20 ms sleeps, idling the main looper each time so the late
            // reply's callbacks run; the test fails only if one of them throws.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Robolectric keeps the gone screen's progress dialog, which a device drops with its window.
            ShadowDialog.reset();
        }
    }

    /** The activity forms: the last required field empty stops them; filled, they send their FileType. */
    @Test
    public void formActivities() throws Exception {
        OfficeApiServer.start();
        // Each row holds the activity class, the send button, the expected FileType and the
        // required fields, the last of which is left empty at first.
        Object[][] forms = {
                {Technical.class, R.id.btnSend_tech, "2", new int[]{R.id.ed_techName, R.id.ed_techMail, R.id.ed_techMessage}},
                {Wameed.class, R.id.btnsend_wameed, "4", new int[]{R.id.ed_name_wameed, R.id.ed_phone_wameed,
                        R.id.ed_wameed_position, R.id.ed_molkhas_wameed}},
                {Complaint.class, R.id.btnCompSend, "3", new int[]{R.id.txtComp_name, R.id.txtPhone, R.id.txt_comment_complaint}},
                {ContactActivity.class, R.id.btnContactSend, "1", new int[]{R.id.ed_contact_name, R.id.ed_number,
                        R.id.ed_SenderName, R.id.ed_mobil, R.id.ed_comment_contact}}};
        for (Object[] form : forms) {
            Activity activity = Robolectric.buildActivity(((Class<?>) form[0]).asSubclass(Activity.class)).setup().get();
            assertEquals(1, toolbars(activity.getWindow().getDecorView()));
            int[] required = (int[]) form[3];
            // Only the last required field is left empty, so it must be the one flagged and the
            // send must be blocked.
            int last = required[required.length - 1];
            for (int field : required) {
                if (field != last) {
                    type(activity, field, "1");
                }
            }
            assertNull(send(activity, (int) form[1]));
            assertNotNull(error(activity, last));
            type(activity, last, "1");
            // With every required field filled, the same click now posts, and the body carries the
            // form's FileType.
            assertEquals(form[2], send(activity, (int) form[1]).getString("FileType"));
        }
    }
}
