/*
 * Shows a screen whose shareApp handler sends a fixed invitation text, with the store link, to
 * whatever app the user picks for plain text.
 */
package org.dormefen.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class InviteFriendsActivity extends MenuActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_activity);
        //adding toolbar
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * The View argument is ignored; the public void (View) signature is the form a layout onClick
     * attribute requires.
     */
    public void shareApp(View view){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareMsg="*Red Blood Donors*\n\nHi Guys,\n\nRed Blood Donors is a super app to find blood donors contact information based on location.\n\nThis app may save many lives. Whenever you are getting blood request in whatsapp or phone, just search this app and send contact information through whatsapp. This may save many lives \n\nInstall this small & useful app by clicking on below link. \n\nWe are forwarding many unwanted messages. Please Forward this useful info to your friends and whatsapp groups and save many lives. Thank You! \n\nhttps://play.google.com/store/apps/details?id=org.dormefen.app";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        sendIntent.setType("text/plain");
        // The implicit intent is started directly, without a chooser; if no installed app accepts
        // text/plain, startActivity throws ActivityNotFoundException.
        startActivity(sendIntent);
    }

    /**
     * Like AboutActivity, back starts MainActivity without finishing this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
