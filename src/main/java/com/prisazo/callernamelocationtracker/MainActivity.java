/*
 * Home screen whose two buttons each start another screen with an explicit intent. It keeps no
 * state, so every click starts a new instance of the target screen.
 */
package com.prisazo.callernamelocationtracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prisazo.callernamelocationtracker.Location.LocationActivity;
import com.prisazo.callernamelocationtracker.SearchUser.SearchActivity;

/**
 * Home screen: one button to the search screen and one to the location screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: before it, findViewById below finds nothing and attaching
        // the listeners would fail.
        setContentView(R.layout.activity_main);

        // MainActivity.this is the context because this inside the listener is the anonymous
        // class.
        findViewById(R.id.search_caller_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        findViewById(R.id.locate_number_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, LocationActivity.class));
            }
        });
    }
}
