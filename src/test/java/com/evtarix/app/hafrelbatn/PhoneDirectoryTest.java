package com.evtarix.app.hafrelbatn;

import static com.evtarix.app.hafrelbatn.Screens.home;
import static com.evtarix.app.hafrelbatn.Screens.open;
import static com.evtarix.app.hafrelbatn.Screens.rows;
import static com.evtarix.app.hafrelbatn.Screens.settle;
import static com.evtarix.app.hafrelbatn.Screens.started;
import static com.evtarix.app.hafrelbatn.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 the phone directory, J6 Daleel_list and J7 bestSearchspiner. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDirectoryTest {

    static navDrawer directory() throws Exception {
        navDrawer home = home();
        home.findViewById(R.id.rel_DalelPhone).performClick();
        settle();
        return home;
    }

    /** Searches by name and stage, as a person fills the search panel. */
    static Intent search(navDrawer home, String name, int stage) {
        home.findViewById(R.id.btnSearchschool).performClick();
        ((EditText) home.findViewById(R.id.txtSubject)).setText(name);
        ((Spinner) home.findViewById(R.id.spFeaah)).setSelection(stage);
        home.findViewById(R.id.btnContactSend).performClick();
        settle();
        return started();
    }

    static String label(navDrawer home, int spinner, int item) {
        return ((MODEL) ((Spinner) home.findViewById(spinner)).getItemAtPosition(item)).getName();
    }

    @Test
    public void lookupsFillTheSpinnersAndSearchesOpenTheLists() throws Exception {
        navDrawer home = directory();
        assertEquals(3, ((Spinner) home.findViewById(R.id.spSchool)).getCount());
        assertEquals("الفئة", label(home, R.id.spSchool, 0));
        assertEquals("بنين", label(home, R.id.spSchool, 1));
        assertEquals("المرحلة الدراسية ", label(home, R.id.spFeaah, 0));
        assertEquals("المتوسطة", label(home, R.id.spFeaah, 2));
        assertEquals("نوع التعليم", label(home, R.id.spSchoolType, 0));
        assertEquals(4, ((Spinner) home.findViewById(R.id.spSchoolType)).getCount());

        home.findViewById(R.id.btnschoolnum).performClick();
        settle();
        Intent all = started();
        assertEquals(Daleel_list.class.getName(), all.getComponent().getClassName());
        assertEquals(30, new JSONArray(all.getStringExtra("responce")).length());

        Intent found = search(home, "النور", 2);
        assertEquals(bestSearchspiner.class.getName(), found.getComponent().getClassName());
        JSONArray schools = new JSONArray(found.getStringExtra("school_name"));
        assertEquals(1, schools.length());
        assertEquals("مدرسة النور المتوسطة", schools.getJSONObject(0).getString("nameAr"));
    }

    @Test
    public void daleelListAppendsTheNextPage() throws Exception {
        navDrawer home = directory();
        home.findViewById(R.id.btnschoolnum).performClick();
        settle();
        Daleel_list daleel = open(Daleel_list.class, started());
        ListView list = daleel.findViewById(R.id.list_phones);
        assertEquals(30, rows(list));
        assertEquals("مدرسة الأمل الابتدائية", text(list, 0, R.id.txtScoolName));

        daleel.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(40, rows(list));
        assertEquals("مدرسة الفجر الابتدائية", text(list, 30, R.id.txtScoolName));
    }

    @Test
    public void bestSearchAppendsTheNextPage() throws Exception {
        bestSearchspiner found = open(bestSearchspiner.class, search(directory(), "النور", 2));
        ListView list = found.findViewById(R.id.list_phones);
        assertEquals(1, rows(list));
        assertEquals("المتوسطة", text(list, 0, R.id.txtScoolAge));

        found.findViewById(R.id.txtmore).performClick();
        settle();
        assertEquals(31, rows(list));
        assertEquals("مدرسة الفرقان الثانوية", text(list, 2, R.id.txtScoolName));
    }
}
