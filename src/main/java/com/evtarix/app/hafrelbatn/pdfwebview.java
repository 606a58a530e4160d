package com.evtarix.app.hafrelbatn;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

public class pdfwebview extends AppCompatActivity {
    private WebView webView;
    private Bundle bundle;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfwebview);
        bundle = getIntent().getExtras();
        webView = (WebView) findViewById(R.id.webView);
        // Expects a "pdf" extra holding a file name relative to the files host.
        String scource = bundle.getString("pdf");
        Log.e("sourceee", scource);
        webView.getSettings().setJavaScriptEnabled(true);
        url = "http://files.example/files/" + scource;
        Log.e("urlllll", url);

        // the file is shown through the Google Docs viewer; the name is encoded so that it stays
        // one part of the viewer's url parameter
        webView.loadUrl("https://docs.google.com/viewer?url=http://files.example/files/"+Uri.encode(scource));
    }
}
