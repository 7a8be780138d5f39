package com.md.friendsearch;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.md.friendsearch.activities.GirlsListViewActivity;

import org.junit.Test;

/**
 * Opens the numbers list from the menu while offline. It checks that the adapter shows every entry
 * of girls_numbers, and that tapping the second entry opens the chat link built from that entry.
 */
public class GirlsListTest extends AppTestBase {

    @Test
    public void theListShowsItsNumbersAndATapOpensThatNumbersChatLink() {
        noNetwork();
        host.launch().tap("start");
        host.tap("girlnmbr");
        GirlsListViewActivity activity = front(GirlsListViewActivity.class);
        String[] numbers = host.app.getResources().getStringArray(R.array.girls_numbers);
        assertEquals(numbers.length, activity.listView.getAdapter().getCount());
        // The entry is tapped by its shown text, and the link must end in that same text.
        host.tap(numbers[1]);
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=" + numbers[1]), lastLeft().getData());
    }
}
