/*
 * Loads the string array girls_numbers into a one-line-per-item ListView under a toolbar with an
 * up button. The numbers field holds the same array that the adapter shows, in the same order. A
 * tapped position therefore indexes it directly to build the chat link. The up button only
 * finishes the screen.
 */
package com.md.friendsearch.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.md.friendsearch.R;

/** A list of numbers; tapping one opens its WhatsApp chat link. */
public class GirlsListViewActivity extends AppCompatActivity {

    public ListView listView;
    public String[] numbers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girls_list_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Girls Numbers");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The array is kept in a field so the click handler can read the tapped entry.
        numbers = getResources().getStringArray(R.array.girls_numbers);
        listView = findViewById(R.id.girls_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry goes into the link unchanged and unencoded. Tapping position 1 opens
                // the link ending in numbers[1], and the intent throws if no app can view it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://api.whatsapp.com/send?phone=" + numbers[position])));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing returns to whichever screen opened this one rather than starting a
                // parent.
                finish();
                return true;
            default:
                // Other items are left to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
