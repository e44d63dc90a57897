/*
 * Single-button screen that starts ScratchCardActivity with the extra firstTimeLogin.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.ScratchCardActivity;

/**
 * Demo screen of the ActivityType "0" branch: its button opens a first scratch card.
 */
public class DemoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        // The extra is the String "true", not a boolean, so the receiver must read it as a string.
        findViewById(R.id.btnStartDemo).setOnClickListener(v ->
                startActivity(new Intent(this, ScratchCardActivity.class).putExtra("firstTimeLogin", "true")));
    }
}
