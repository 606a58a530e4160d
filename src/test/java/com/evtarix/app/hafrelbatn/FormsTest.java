package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.show;
import static com.evtarix.app.hafrelbatn.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import fragment.Fragment_complaint;
import fragment.Fragment_contact;

import officeapi.OfficeApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13 to J16: each form stops at its first empty required field, and a filled one reaches ContactUs. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    static void type(navDrawer home, int field, String text) {
        ((EditText) home.findViewById(field)).setText(text);
    }

    static CharSequence error(navDrawer home, int field) {
        return ((EditText) home.findViewById(field)).getError();
    }

    /** Sends the form; returns what the server got, or null when nothing was sent. */
    static JSONObject send(navDrawer home, int button) {
        int before = OfficeApiServer.contactUs.size();
        home.findViewById(button).performClick();
        settle();
        return OfficeApiServer.contactUs.size() == before ? null : OfficeApiServer.contactUs.get(before);
    }

    @Test
    public void technicalSupport() throws Exception {
        navDrawer home = home();
        home.findViewById(R.id.rel_TechMenu).performClick();
        settle();
        type(home, R.id.ed_techName, "سعد");
        assertNull(send(home, R.id.btnSend_tech));
        assertNull(error(home, R.id.ed_techName));
        assertEquals("البريد الإلكتروني مطلوب", error(home, R.id.ed_techMail));

        type(home, R.id.ed_techMail, "saad@mail.example");
        type(home, R.id.ed_techMessage, "تعطل النظام");
        type(home, R.id.ed_techComment, "لا يفتح");
        JSONObject sent = send(home, R.id.btnSend_tech);
        assertEquals("2", sent.getString("FileType"));
        assertEquals("سعد", sent.getString("Name"));
        assertEquals("saad@mail.example", sent.getString("EmailAddress"));
        assertEquals("تعطل النظام", sent.getString("Subject"));
        assertEquals("لا يفتح", sent.getString("MessageBody"));
    }

    @Test
    public void ideasConfirmTheirSending() throws Exception {
        navDrawer home = home();
        home.findViewById(R.id.rel_wameedMenu).performClick();
        settle();
        type(home, R.id.ed_name_wameed, "منى");
        type(home, R.id.ed_phone_wameed, "0500000001");
        assertNull(send(home, R.id.btnsend_wameed));
        assertEquals("الوظيفة مطلوبة", error(home, R.id.ed_wameed_position));

        type(home, R.id.ed_wameed_position, "معلمة");
        type(home, R.id.ed_molkhas_wameed, "مكتبة رقمية");
        type(home, R.id.ed_work_position, "مدرسة الأمل");
        JSONObject sent = send(home, R.id.btnsend_wameed);
        assertEquals("4", sent.getString("FileType"));
        assertEquals("منى", sent.getString("name"));
        assertEquals("0500000001", sent.getString("mobile"));
        assertEquals("معلمة", sent.getString("Job"));
        assertEquals("مدرسة الأمل", sent.getString("WorkPlace"));
        assertEquals("مكتبة رقمية", sent.getString("IdeaInBreif"));
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation.isShowing());
        assertTrue(confirmation.findViewById(R.id.btn_ok_delete) != null);
    }

    @Test
    public void complaints() throws Exception {
        navDrawer home = home();
        show(home, new Fragment_complaint());
        type(home, R.id.txtComp_name, "خالد");
        assertNull(send(home, R.id.btnCompSend));
        assertEquals("رقم الجوال مطلوب", error(home, R.id.txtPhone));

        type(home, R.id.txtPhone, "0500000002");
        type(home, R.id.txt_comment_complaint, "تأخر الحافلة");
        JSONObject sent = send(home, R.id.btnCompSend);
        assertEquals("3", sent.getString("FileType"));
        assertEquals("خالد", sent.getString("name"));
        assertEquals("0500000002", sent.getString("mobile"));
        assertEquals("تأخر الحافلة", sent.getString("complaintText"));
    }

    @Test
    public void contactTheDirector() throws Exception {
        navDrawer home = home();
        show(home, new Fragment_contact());
        type(home, R.id.ed_contact_name, "نورة");
        assertNull(send(home, R.id.btnContactSend));
        assertEquals("رقم السجل المدني مطلوب", error(home, R.id.ed_number));

        type(home, R.id.ed_number, "1010101010");
        type(home, R.id.ed_SenderName, "مدير التعليم");
        type(home, R.id.ed_mobil, "0500000003");
        type(home, R.id.ed_comment_contact, "طلب مقابلة");
        JSONObject sent = send(home, R.id.btnContactSend);
        assertEquals("1", sent.getString("FileType"));
        assertEquals("نورة", sent.getString("Name"));
        assertEquals("1010101010", sent.getString("CivilRegistryNo  "));
        assertEquals("مدير التعليم", sent.getString("ReciverName "));
        assertEquals("0500000003", sent.getString("Mobile"));
        assertEquals("طلب مقابلة", sent.getString("OrderContent "));
    }
}
