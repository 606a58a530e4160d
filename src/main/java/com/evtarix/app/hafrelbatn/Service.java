package com.evtarix.app.hafrelbatn;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class Service extends AppCompatActivity {
    private Toolbar mToolbar;
    Typeface tf;
    TextView sub_title;
    TextView txtl,txtlink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated first because set_action_bar finds the toolbar views in this layout and
        // installs the toolbar as the support action bar; it also sets tf on the title.
        setContentView(R.layout.activity_service);
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        set_action_bar();

    }

    private void set_action_bar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
           sub_title.setTypeface(tf);
        sub_title.setText("خدمه المستفيد");
    }
}
