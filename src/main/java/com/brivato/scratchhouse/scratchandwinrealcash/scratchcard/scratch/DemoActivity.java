package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

        findViewById(R.id.btnStartDemo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DemoActivity.this, ScratchCardActivity.class);
                intent.putExtra("firstTimeLogin", "true");
                startActivity(intent);
            }
        });
    }
}
