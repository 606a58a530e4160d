/*
 * Shows a list screen with a toolbar carrying a fixed title and a ListView backed by a
 * newsAdapter. The list all_news is created empty in onCreate, and the adapter is given that same
 * list object.
 */
package com.evtarix.app.hafrelbatn;

import adapter.newsAdapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class News extends AppCompatActivity {
    private Toolbar mToolbar;
    TextView sub_title;
    ListView newsList;
    private ArrayList<newsModel>all_news;
    Typeface tf;
    int mImpl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        newsList = (ListView) findViewById(R.id.listNews);
        all_news = new ArrayList<newsModel>();

        // Must run after setContentView, because it looks up the toolbar views in activity_news.
        set_action_bar();

        newsAdapter adapter = new newsAdapter(getApplicationContext(), all_news);
        newsList.setAdapter(adapter);

    }
    public void set_action_bar(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        sub_title.setText("اخبار الاداره");
    }
}
