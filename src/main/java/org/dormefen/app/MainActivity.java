/*
 * Inflates main_activity and makes its toolbar the support action bar. The order matters:
 * findViewById can only find the toolbar once setContentView has run.
 */
package org.dormefen.app;

import android.os.Bundle;

/**
 * Home screen and launcher. The options menu comes from MenuActivity.
 */
public class MainActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        //adding toolbar
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
