/*
 * Sets up a screen with three spinners, each given its own one-item ArrayAdapter that holds a
 * single fixed label. Each adapter uses one layout for the closed item and another for the
 * drop-down rows, and no selection listeners or further items are attached here.
 */
package com.evtarix.app.hafrelbatn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class DalelPhone extends AppCompatActivity {
  private Spinner schoolSpinner;
  private Spinner spFeah;
  private Spinner spType;





  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dalel_phone);
    // These ids must exist in activity_dalel_phone, or the setAdapter calls below fail on null.
    schoolSpinner=(Spinner)findViewById(R.id.spSchool);
    spFeah = (Spinner)findViewById(R.id.spFeaah);
    spType=(Spinner)findViewById(R.id.spSchoolType);

    List<String> spinnerschoolsItems = new ArrayList<String>();
    spinnerschoolsItems.add("المرحله الدراسيه");



    // sp_school_item draws the closed spinner and schoolsp_dropdownitem draws each open row; the
    // other two spinners follow the same pattern with their own layouts.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.sp_school_item,spinnerschoolsItems);
    adapter.setDropDownViewResource(R.layout.schoolsp_dropdownitem);

    schoolSpinner.setAdapter(adapter);

    List<String> spinnerFeahItems = new ArrayList<String>();
    spinnerFeahItems.add(" الفئه");
    ArrayAdapter<String> Feahadapter = new ArrayAdapter<String>(this,
       R.layout.sp_feah_item,
        spinnerFeahItems);
    Feahadapter.setDropDownViewResource(R.layout.spfeahdropdownitem);
    spFeah.setAdapter(Feahadapter);

    List<String> spinnerschooltype = new ArrayList<String>();
    spinnerschooltype.add("نوع التعليم");


    ArrayAdapter<String> adapter_type =new ArrayAdapter<String>(this,
        R.layout.sp_type_item,
        spinnerschooltype);
    adapter_type.setDropDownViewResource(R.layout.sptypesdropdownitem);
    spType.setAdapter(adapter_type);
  }
}
