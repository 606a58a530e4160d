/*
 * Shows the activity_main layout, then waits about 3.5 seconds on a background thread before
 * starting navDrawer. finish runs in the finally block, so the splash closes whether the wait
 * completes or is interrupted.
 */
package com.evtarix.app.hafrelbatn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

public class SplashActivity extends AppCompatActivity {
    ProgressBar myProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Thread mythread = new Thread() {
            @Override
            public void run() {
                try {

                    // Shows the splash screen for about 3.5 seconds
                    for (int i = 0; i < 3500; i += 100) {

                        // The loop runs for i = 0, 100, and so on up to 3400, which is 35 sleeps
                        // of 100 ms or 3500 ms in total.
                        sleep(100);

                    }

                    startActivity(new Intent(SplashActivity.this, navDrawer.class));
                } catch (InterruptedException ie) {
                    // When the thread is interrupted, navDrawer is not started, but the finally
                    // block still closes the splash.
                    ie.printStackTrace();
                } finally {
                    finish();
                }
            }
        };

        mythread.start();
    }
}
