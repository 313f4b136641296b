/*
 * Shows a fixed about text and disclaimer under the app toolbar, with the shared options menu
 * inherited from MenuActivity. Both texts are string literals assigned in onCreate, so changing
 * the wording means editing this code rather than a resource. Pressing back opens MainActivity
 * instead of closing the screen.
 */
package org.dormefen.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends MenuActivity {

    public ImageView loadingIcon;
    public TextView message;
    public Animation animation;

    private EditText inputPNR;
    private Button btnGetPNRStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        //adding toolbar
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the action bar is what lets MenuActivity's
        // onCreateOptionsMenu put its items into this toolbar.
        setSupportActionBar(toolbar);

        TextView aboutText=findViewById(R.id.aboutText);
        String aboutStr="Thank you for using Red Blood Donors App. This is a free app provided by www.lifeline-registry.example website for getting the blood donor information based on the location. We have collected the blood donor information from online and shown the contact information here. This app and the data in this app are provided for only blood donation purpose and you should not use the data for any other purpose.";
        aboutText.setText(aboutStr);
        TextView disclaimerText=findViewById(R.id.disclaimerText);
        String disclaimerStr="The contact information provided here has self registered users data and other data collected from various other online sources. So we cant give any assurance for the correctness of the data. If want to remove your contact info from this app/database, please use the remove option in this app or website. We also cant assure that the willingness/unwillingness of donor to donate blood. Also we cant assure that the donor dont have any disease. Its your duty to check the blood completely before transmission. Thanks for understanding.";
        disclaimerText.setText(disclaimerStr);
    }


    /**
     * Super is not called, so this activity is never finished here; each back press pushes another
     * MainActivity on top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
