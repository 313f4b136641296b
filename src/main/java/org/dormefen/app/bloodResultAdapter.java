/*
 * Turns a list of SearchActivity.BloodResult into rows of the blood_result layout, filling the
 * text fields and registering the adapter itself as click listener for the phone text, call icon
 * and share icon. Keyed tags on the icons hold references to the same row's TextViews, so onClick
 * can read that row's name and number without knowing its position. onClick dispatches on view id:
 * phone text and call icon open the dialer, while the share icon builds a message that mixes the
 * row's data with SearchActivity's static request fields.
 */
package org.dormefen.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class bloodResultAdapter extends ArrayAdapter<SearchActivity.BloodResult> implements View.OnClickListener {
    /**
     * Kept so onClick, which receives only a View, can start the dialer and share intents.
     */
    Context context = null;
    bloodResultAdapter(Context context,List<SearchActivity.BloodResult> bloodResult){
        super(context,R.layout.blood_result,bloodResult);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater bloodInflator = LayoutInflater.from(getContext());
        // A fresh row is inflated on every call and convertView is ignored, so scrolling creates
        // new views instead of reusing old ones.
        View bloodView = bloodInflator.inflate(R.layout.blood_result, parent, false);

        SearchActivity.BloodResult singleBloodItem = getItem(position);

        TextView bloodName = bloodView.findViewById(R.id.bloodName);
        bloodName.setText(singleBloodItem.getName());

        TextView bloodEmail = bloodView.findViewById(R.id.bloodEmail);
        bloodEmail.setText(singleBloodItem.getEmail());

        TextView bloodAge = bloodView.findViewById(R.id.bloodAge);
        bloodAge.setText(singleBloodItem.getAge());

        TextView bloodPhone= bloodView.findViewById(R.id.bloodPhone);
        bloodPhone.setText(singleBloodItem.getPhone());
        bloodPhone.setOnClickListener(this);

        //add button click event for phone number dialing
        ImageView callPhone = bloodView.findViewById(R.id.callPhone);
        callPhone.setOnClickListener(this);
        // Keyed tags need a resource id as key; a string resource id serves here, and the tag
        // stores this row's phone TextView for the call icon.
        callPhone.setTag(R.string.TAG_BLOOD_PHONE,bloodPhone);

        //add button click event for phone number share
        ImageView sharePhone = bloodView.findViewById(R.id.sharePhone);
        sharePhone.setOnClickListener(this);
        sharePhone.setTag(R.string.TAG_BLOOD_PHONE,bloodPhone);
        // The share icon carries two tags, phone and name, both read back in onClick under the
        // same keys.
        sharePhone.setTag(R.string.TAG_BLOOD_NAME,bloodName);

        TextView bloodLocation = bloodView.findViewById(R.id.bloodLocation);
        bloodLocation.setText(singleBloodItem.getLocation());

        TextView bloodGroup = bloodView.findViewById(R.id.bloodGroup);
        bloodGroup.setText(singleBloodItem.getBloodGroup());

        return bloodView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bloodPhone:
                Log.d("form","phone number dialed");
                // v is itself the bloodPhone TextView, and View.findViewById returns the view
                // itself when its own id matches, so this lookup yields v.
                TextView bloodPhNoTV2= v.findViewById(R.id.bloodPhone);
                Intent intent2= new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed; text 12345 gives the URI tel:12345.
                intent2.setData(Uri.parse("tel:"+bloodPhNoTV2.getText()));
                context.startActivity(intent2);
                break;
            case R.id.callPhone:
                Log.d("form","phone number dialed");
                TextView bloodPhNoTV= (TextView) v.getTag(R.string.TAG_BLOOD_PHONE);
                Intent intent= new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+bloodPhNoTV.getText()));
                context.startActivity(intent);
                break;
            case R.id.sharePhone:
                Log.d("form","phone number shared");
                TextView bloodPhNoTV3= (TextView) v.getTag(R.string.TAG_BLOOD_PHONE);
                TextView bloodNameTV3= (TextView) v.getTag(R.string.TAG_BLOOD_NAME);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Group, city, state, country, total and link are read from SearchActivity's
                // static fields at click time, so they reflect whatever search last set them,
                // while name and phone come from the tapped row.
                String shareMsg="*"+ SearchActivity.reqBloodGroup+" Blood Donor Details*\n\nName : "+bloodNameTV3.getText()+"\nPhone Number : "+bloodPhNoTV3.getText()+"\nLocation : "+ SearchActivity.reqCity+", "+ SearchActivity.reqState+", "+ SearchActivity.reqCountry+".\nClick below link to view All " + SearchActivity.reqTotalResults +" Blood Donors. \n\n"+SearchActivity.reqWebShareLink;
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
                break;
        }
    }
}
