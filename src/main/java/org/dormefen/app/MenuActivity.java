/*
 * Gives every subclass the same options menu and routes each menu item either to an in-app screen
 * or, for register and remove, to a web page opened through ACTION_VIEW. A subclass must call
 * setSupportActionBar on its toolbar for these items to appear there.
 */
package org.dormefen.app;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MenuActivity extends AppCompatActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each case starts a new activity without finishing the current one, so choosing Home
        // while already on MainActivity stacks another instance.
        switch (id) {
            case R.id.action_home:
                Intent mainIntent = new Intent(this, MainActivity.class);
                this.startActivity(mainIntent);
                break;
            case R.id.action_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                this.startActivity(searchIntent);
                break;
            case R.id.action_register:
                // The address is a literal here, so changing config.SITE_BASE_URL does not change
                // this link.
                Intent registerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://lifeline-registry.example/register.php"));
                startActivity(registerIntent);
                break;
            case R.id.action_invitefriends:
                Intent inviteFriends = new Intent(this, InviteFriendsActivity.class);
                this.startActivity(inviteFriends);
                break;
            case R.id.action_removenumber:
                Intent removeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://lifeline-registry.example/remove.php"));
                startActivity(removeIntent);
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                this.startActivity(aboutIntent);
                break;
        }

        // Super is reached for every item, handled or not, so the return value comes from
        // AppCompatActivity rather than from this switch.
        return super.onOptionsItemSelected(item);
    }



}
