/*
 * Reads a blood group and a place from the search form and builds a search.php link from them. It
 * downloads the website's JSON array of donors on a background thread, then shows the count and a
 * list on the UI thread. searchDonors stores the request in the static fields before the download
 * starts, so those fields already hold the new search even if it fails. reqTotalResults changes
 * only when results arrive. fetch turns every failure into null, and showResults reports null as a
 * failed search.
 */
package org.dormefen.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Searches the website for donors. The last search stays in the static fields for sharing.
 */
public class SearchActivity extends MenuActivity {

    /**
     * Every accepted search overwrites these. A refused search, with an empty place, leaves the
     * previous values in place.
     */
    public static String reqBloodGroup, reqCountry, reqState, reqCity, reqWebShareLink;
    public static int reqTotalResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        //adding toolbar
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Refuses an empty place; otherwise fetches the donors off the main thread.
     */
    public void searchDonors(View view) {
        // All three fields are read before the check, so each empty one gets its own error mark
        // and not just the first.
        String country = input(R.id.inputCountry), state = input(R.id.inputState), city = input(R.id.inputCity);
        if (country.isEmpty() || state.isEmpty() || city.isEmpty()) {
            return;
        }
        reqBloodGroup = ((Spinner) findViewById(R.id.inputBloodGroup)).getSelectedItem().toString();
        reqCountry = country;
        reqState = state;
        reqCity = city;
        // appendQueryParameter percent-encodes each value, so the group O+ becomes O%2B and a
        // space becomes %20.
        reqWebShareLink = Uri.parse(config.SITE_BASE_URL + "search.php").buildUpon()
                .appendQueryParameter("bloodgroup", reqBloodGroup).appendQueryParameter("country", country)
                .appendQueryParameter("state", state).appendQueryParameter("city", city).build().toString();
        // A local copy keeps the thread on this search's link even if a later search overwrites
        // the static field meanwhile.
        String link = reqWebShareLink;
        new Thread(() -> {
            List<BloodResult> donors = fetch(link);
            // Views may only be touched on the UI thread, so the result is handed back with
            // runOnUiThread.
            runOnUiThread(() -> showResults(donors));
        }).start();
    }

    private String input(int id) {
        EditText field = findViewById(id);
        // The value is trimmed, so " chennai " is sent as "chennai" and a field holding only
        // spaces counts as empty.
        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            field.setError("Please enter this field");
        }
        return value;
    }

    /**
     * Reads the website's JSON array of donors, or gives null when the search fails.
     */
    private static List<BloodResult> fetch(String link) {
        try (InputStream in = new URL(link).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // makes next() throw, which ends in null.
            JSONArray donors = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<BloodResult> results = new ArrayList<>();
            for (int i = 0; i < donors.length(); i++) {
                results.add(new BloodResult(donors.getJSONObject(i)));
            }
            return results;
        } catch (Exception e) {
            return null;
        }
    }

    private void showResults(List<BloodResult> donors) {
        TextView searchMessage = findViewById(R.id.searchMessage);
        if (donors == null) {
            searchMessage.setText("Search failed, please try again");
            return;
        }
        // This is set only on success, so a failed search keeps the previous count.
        reqTotalResults = donors.size();
        searchMessage.setText(donors.isEmpty() ? "No donors found" : donors.size() + " donors found");
        ((ListView) findViewById(R.id.bloodResultList)).setAdapter(new bloodResultAdapter(this, donors));
    }

    /**
     * Each instance wraps one JSON object. The getters use optString, so a missing key gives an
     * empty string instead of an exception.
     */
    static class BloodResult {
        private final JSONObject donor;

        BloodResult(JSONObject donor) {
            this.donor = donor;
        }

        String getName() { return donor.optString("name"); }
        String getEmail() { return donor.optString("email"); }
        String getAge() { return donor.optString("age"); }
        String getPhone() { return donor.optString("phone"); }
        String getLocation() { return donor.optString("location"); }
        String getBloodGroup() { return donor.optString("bloodGroup"); }
    }
}
