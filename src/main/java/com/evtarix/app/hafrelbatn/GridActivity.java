/*
 * Main menu screen: image buttons are looked up, this activity becomes their click listener, and
 * onClick starts the matching activity by view id. onCreate must run setViewId before
 * setClickLisitner. It must also load the font before set_action_bar, which styles the toolbar
 * title with it and installs the toolbar as the action bar.
 */
package com.evtarix.app.hafrelbatn;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class GridActivity extends AppCompatActivity implements View.OnClickListener{
  /**
   * Only the eight buttons found in setViewId get listeners; ic_menu is looked up from the toolbar
   * in set_action_bar.
   */
  ImageButton imgservice,imgTechnical,imgWameed,img_complaint, img_contact, imgnews, imgphone,ic_menu, imgMaps,imgMenu;
  public TextView txtpublish,sub_title;
  LinearLayout linside;
  Toolbar toolbar;
  private Toolbar mToolbar;
  Typeface tf;
  private String[] mNavigationDrawerItemTitles;
  private DrawerLayout mDrawerLayout;
  ActionBarDrawerToggle mDrawerToggle;
  private CharSequence mDrawerTitle;
  private CharSequence mTitle;
  private ListView mDrawerList;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_grid);
    // Order matters: the views must be found before listeners are set, and tf must exist before
    // txtpublish and the toolbar title get their typeface.
    setViewId();
    setClickLisitner();
    tf=Typeface.createFromAsset(getAssets(),"fonts/AD-STOOR.otf");
    txtpublish.setTypeface(tf);

   set_action_bar();
  }

  /**
   * Makes the layout's toolbar the action bar and writes a fixed Arabic title into its own title
   * view rather than into the action bar title.
   */
  private void set_action_bar() {
    // Initializing Toolbar and setting it as the actionbar
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    sub_title= (TextView) findViewById(R.id.toolbar_title);
    ic_menu = (ImageButton) findViewById(R.id.ic_menu);
    sub_title.setTypeface(tf);
    setSupportActionBar(mToolbar);
    sub_title.setText("الرئيسيه");
  }

  /**
   * getSupportActionBar is non-null here only because setSupportActionBar ran just before it.
   */
  void setupToolbar(){
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ic_menu = (ImageButton) findViewById(R.id.ic_menu);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }
  /**
   * findViewById returns null for any id missing from activity_grid, which would make
   * setClickLisitner throw.
   */
  private void setViewId() {

    imgTechnical= (ImageButton) findViewById(R.id.imgTechnical);
    imgservice= (ImageButton) findViewById(R.id.imgservice);
    imgWameed= (ImageButton) findViewById(R.id.imgWameed);
    img_complaint= (ImageButton) findViewById(R.id.img_complaint);
    img_contact= (ImageButton) findViewById(R.id.img_contact);
    imgnews= (ImageButton) findViewById(R.id.imgnews);
    imgphone= (ImageButton) findViewById(R.id.imgphone);
    imgMaps= (ImageButton) findViewById(R.id.imgMaps);
    txtpublish= (TextView) findViewById(R.id.txtpublish);

  }

  private void setClickLisitner(){
    imgTechnical.setOnClickListener(this);
    imgservice.setOnClickListener(this);
    imgWameed.setOnClickListener(this);
    img_complaint.setOnClickListener(this);
    img_contact.setOnClickListener(this);
    imgnews.setOnClickListener(this);
    imgphone.setOnClickListener(this);
    imgMaps.setOnClickListener(this);
  }

  /**
   * Dispatches on the clicked view's id; each case opens one screen, and ids not listed do
   * nothing.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgTechnical:
        Intent intent = new Intent(GridActivity.this, Technical.class);
        startActivity(intent);
        // the drawer is never set up in this screen
        if (mDrawerLayout != null) {
          mDrawerLayout.closeDrawer(linside);
        }
        break;
      case R.id.imgservice:
        Intent service_intent = new Intent(GridActivity.this, Service.class);
        startActivity(service_intent);
        break;
      case R.id.imgWameed:
        Intent wameedIntent = new Intent(GridActivity.this, Wameed.class);
        startActivity(wameedIntent);
        break;
      case R.id.img_complaint:
        Intent ComplaintIntent = new Intent(GridActivity.this, Complaint.class);
        startActivity(ComplaintIntent);
        break;
      case R.id.img_contact:
        Intent ContactIntent = new Intent(GridActivity.this, ContactActivity.class);
        startActivity(ContactIntent);
        break;
      case R.id.imgnews:
        Intent newsIntent = new Intent(GridActivity.this, News.class);
        startActivity(newsIntent);
        break;
      case R.id.imgphone:
        Intent phoneIntent = new Intent(GridActivity.this, DalelPhone.class);
        startActivity(phoneIntent);
        break;

      // Opens DalelPhone, the same screen as imgphone.
      case R.id.imgMaps:
        Intent mapIntent = new Intent(GridActivity.this, DalelPhone.class);
        startActivity(mapIntent);

        break;
    }

  }


}
