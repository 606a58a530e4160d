/*
 * Hosts the side-menu drawer and swaps content fragments into R.id.fragmentContainer. onCreate
 * binds views, installs the start fragment without a back-stack entry, and wires the toolbar menu
 * button and a drawer listener that closes GridFragment's circleMenu as the drawer moves. Each
 * menu row tapped in onClick builds a fresh fragment, replaces the current one with a back-stack
 * entry and closes the drawer. onBackPressed closes an open drawer first, then pops those entries
 * one at a time, and leaves the activity only once none remain.
 */
package com.evtarix.app.hafrelbatn;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class navDrawer extends AppCompatActivity implements View.OnClickListener {
    /**
     * Fragment last chosen. setSelectedFragment and onClick write it and both commit paths read
     * it, so it has to be assigned before either commit method runs.
     */
    Fragment selectedFragment = null;
    TextView txtnewOffer, sub_title,
            txt_home_menu, txt_dalelMenu,
            txt_techlMenu, txt_service_menu,
            txt_wameed_menu, txt_maps_menu,
            txt_contact_menu, txt_complaint_menu, txt_calenderMenu, txt_takweem_menu;
    private DrawerLayout mDrawer;
    ImageButton ic_menu;
    private Toolbar mToolbar;
    private LinearLayout sideMenu;
    public String[] actionbarTitles;
    public static int fragmentTag;
    RelativeLayout rel_news, rel_takweem, rel_mapsMenu, rel_DalelPhone, rel_TechMenu, rel_contactMenu, rel_complaintMenu,
            Rel_calender, rel_wameedMenu, rel_serviceMenu;
    ProgressBar myProgressBar;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_nav_drawer);
        // setViewIds must run before setClickLisitner, which attaches listeners to the fields it
        // fills; in the other order those fields would still be null.
        setViewIds();
        setClickLisitner();
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        mDrawer = (DrawerLayout) findViewById(R.id.sideMenuDrawer);
        sideMenu = (LinearLayout) findViewById(R.id.sideMenu);
        // Needs mDrawer and sideMenu from the two lines above, because it closes the drawer after
        // committing.
        setSelectedFragment(0);
        // Assigns ic_menu, so it has to come before the click listener set on it below.
        set_action_bar();
        // Applies tf, loaded above, to the menu labels found by setViewIds.
        settypeface();

        // onDrawerSlide and onDrawerOpened call close(true) on GridFragment's static circleMenu
        // and onDrawerClosed calls close(false); this runs whatever fragment is currently showing.
        mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                GridFragment.circleMenu.close(true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                GridFragment.circleMenu.close(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                GridFragment.circleMenu.close(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        ic_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the drawer. The circle menu is closed in both branches: before the
                // drawer closes, or right after it opens.
                if (mDrawer.isDrawerOpen(sideMenu)) {
                    GridFragment.circleMenu.close(true);
                    mDrawer.closeDrawer(sideMenu);
                } else {
                    mDrawer.openDrawer(sideMenu);
                    GridFragment.circleMenu.close(true);
                }

            }
        });
    }

    /**
     * Registers this activity as listener for nine menu rows; onClick tells them apart by view id.
     */
    private void setClickLisitner() {
        rel_news.setOnClickListener(this);
        rel_takweem.setOnClickListener(this);
        rel_mapsMenu.setOnClickListener(this);
        rel_DalelPhone.setOnClickListener(this);
        rel_TechMenu.setOnClickListener(this);
        rel_serviceMenu.setOnClickListener(this);
        rel_wameedMenu.setOnClickListener(this);
        rel_contactMenu.setOnClickListener(this);
        rel_complaintMenu.setOnClickListener(this);
    }

    private void setViewIds() {
        // The field named rel_news holds the row with id rel_home; onClick matches that id and
        // opens the news fragment.
        rel_news = (RelativeLayout) findViewById(R.id.rel_home);
        myProgressBar = (ProgressBar) findViewById(R.id.progressBar2);

        rel_mapsMenu = (RelativeLayout) findViewById(R.id.rel_mapsMenu);
        rel_DalelPhone = (RelativeLayout) findViewById(R.id.rel_DalelPhone);
        rel_TechMenu = (RelativeLayout) findViewById(R.id.rel_TechMenu);
        rel_serviceMenu = (RelativeLayout) findViewById(R.id.rel_serviceMenu);
        rel_wameedMenu = (RelativeLayout) findViewById(R.id.rel_wameedMenu);
        rel_contactMenu = (RelativeLayout) findViewById(R.id.rel_contactMenu);
        rel_complaintMenu = (RelativeLayout) findViewById(R.id.rel_complaintMenu);
        rel_takweem = (RelativeLayout) findViewById(R.id.rel_takweem);

        txt_home_menu = (TextView) findViewById(R.id.txt_home_menu);
        txt_dalelMenu = (TextView) findViewById(R.id.txt_dalelMenu);
        txt_techlMenu = (TextView) findViewById(R.id.txt_techlMenu);
        txt_service_menu = (TextView) findViewById(R.id.txt_service_menu);
        txt_wameed_menu = (TextView) findViewById(R.id.txt_wameed_menu);
        txt_maps_menu = (TextView) findViewById(R.id.txt_maps_menu);
        txt_contact_menu = (TextView) findViewById(R.id.txt_contact_menu);

        txt_complaint_menu = (TextView) findViewById(R.id.txt_compl_menu);
        txt_takweem_menu = (TextView) findViewById(R.id.txt_takweem_menu);

    }

    public void settypeface() {
        txt_home_menu.setTypeface(tf);
        txt_dalelMenu.setTypeface(tf);
        txt_techlMenu.setTypeface(tf);
        txt_service_menu.setTypeface(tf);
        txt_wameed_menu.setTypeface(tf);
        txt_maps_menu.setTypeface(tf);
        txt_contact_menu.setTypeface(tf);
        txt_complaint_menu.setTypeface(tf);
        txt_takweem_menu.setTypeface(tf);
    }

    public void set_action_bar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title = (TextView) findViewById(R.id.toolbar_title);
        ic_menu = (ImageButton) findViewById(R.id.ic_menu);
        actionbarTitles = getResources().getStringArray(R.array.actionbarTitles);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Maps a position from 0 to 8 to a new fragment and commits it without a back-stack entry, so
     * it becomes the base that back presses pop down to. It is called here only with 0, the grid.
     * A position outside 0–8 leaves selectedFragment as it was, and nothing is committed while it
     * is still null.
     */
    private void setSelectedFragment(int position) {

        switch (position) {
            case 0:
                selectedFragment = new GridFragment();
                break;
            case 1:
                selectedFragment = new news();
                break;

            case 2:
                selectedFragment = new Fragment_Technical();
                break;


            case 3:
                selectedFragment = new Fragment_phone();
                break;
            case 4:
                selectedFragment = new Fragment_wameed();
                break;

            case 5:
                selectedFragment = new newcomplaint();
                break;

            case 6:
                selectedFragment = new fragment_blaghat();
                break;
            case 7:
                selectedFragment = new Fragment_Service();
                break;
            case 8:
                selectedFragment = new Fragment_map();
                break;
        }



        if (selectedFragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, selectedFragment).commit();
            mDrawer.closeDrawer(sideMenu);

        }

    }

    /**
     * Unlike setSelectedFragment, adds each replacement to the back stack under the name "0" and
     * leaves closing the drawer to the caller. For example, grid, then news, then map leaves two
     * entries: back returns to news, then to the grid, and a third back leaves the activity.
     */
    private void selectFragment() {
        if (selectedFragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, selectedFragment).addToBackStack("0").commit();
        }

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press on its own, without popping any fragment.
        if (mDrawer.isDrawerOpen(sideMenu)) {
            mDrawer.closeDrawer(sideMenu);
        } else {
            int count = getFragmentManager().getBackStackEntryCount();
            if (count == 0) {
                super.onBackPressed();
            } else {
                getFragmentManager().popBackStack();
            }

        }
    }


    @Override
    public void onClick(View v) {

        // Each case creates a new fragment instance even when the same row is tapped twice, so
        // each tap adds its own back-stack entry. Frag_takweem is reached only here;
        // setSelectedFragment has no position for it.
        switch (v.getId()) {

            // The contact row opens fragment_blaghat, the same fragment that position 6 of
            // setSelectedFragment gives.
            case R.id.rel_contactMenu:
                selectedFragment = new fragment_blaghat();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;

            case R.id.rel_complaintMenu:
                selectedFragment = new newcomplaint();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;

            case R.id.rel_home:
                selectedFragment = new news();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;
            case R.id.rel_DalelPhone:
                selectedFragment = new Fragment_phone();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;

            case R.id.rel_TechMenu:
                selectedFragment = new Fragment_Technical();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;

            case R.id.rel_wameedMenu:
                selectedFragment = new Fragment_wameed();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;
            case R.id.rel_serviceMenu:
                selectedFragment = new Fragment_Service();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;
            case R.id.rel_mapsMenu:
                selectedFragment = new Fragment_map();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;
            case R.id.rel_takweem:
                selectedFragment = new Frag_takweem();
                selectFragment();
                mDrawer.closeDrawer(sideMenu);
                break;

        }
    }
}
