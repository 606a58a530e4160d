/*
 * Shows a sign-in screen. It finds the header, name and password fields, the Go button and three
 * text views in the signin layout, loads a font from assets and applies it to all seven views.
 * Only btnGo gets a click listener, and tapping it opens navDrawer without reading the entered
 * name or password.
 */
package com.evtarix.app.hafrelbatn;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

public class Sighnin extends  AppCompatActivity implements View.OnClickListener   {
    private Button btnGo;
    private EditText input_name, input_pass;
    private TextView txtforger, txtNewAccount,txtHeader,txtpublish;
    Typeface tf;

    String tag_string_req = "string_req";
    java.util.Map<String, String> jsonParams = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);

        // Must run before setClickListner and setTypeFace, which use the view fields it fills;
        // without it they would hit null fields.
        findView();
        setClickListner();
        // Loaded before setTypeFace, which applies tf to every view.
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        setTypeFace();

    }

    private void setTypeFace() {
        txtHeader.setTypeface(tf);
        btnGo.setTypeface(tf);
        input_name.setTypeface(tf);
    input_pass.setTypeface(tf);
        txtNewAccount.setTypeface(tf);
        txtforger.setTypeface(tf);
        txtpublish.setTypeface(tf);
    }

    private void setClickListner() {
        btnGo.setOnClickListener(this);
    }

    private void findView() {
        btnGo = (Button) findViewById(R.id.btnGo);
       input_name  = (EditText) findViewById(R.id.input_name);
       input_pass = (EditText) findViewById(R.id.input_pass);
       txtforger = (TextView) findViewById(R.id.txtforger);
        txtNewAccount = (TextView) findViewById(R.id.txtNewAccount);
        txtHeader  = (TextView) findViewById(R.id.txtHeader);
        txtpublish = (TextView) findViewById(R.id.txtpublish);

    }

    @Override
    public void onClick(View v) {
        // Only btnGo is registered with this listener, so it is the only id that reaches here.
        switch (v.getId()) {
            case R.id.btnGo:
                Intent intent = new Intent(this, navDrawer.class);
                startActivity(intent);
                break;


        }


    }
    public void signUser() {


    }
}
