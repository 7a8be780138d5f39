/*
 * onCreate shows activity_exit and wires its two buttons, so the screen works only after that.
 */
package com.md.friendsearch.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.md.friendsearch.R;

/** Asks whether to leave: Yes closes the whole app, No returns to MainActivity. */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so MainActivity closes as well.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity finishes, which uncovers the screen that opened it.
                finish();
            }
        });
    }
}
