/*
 * Sets the start screen's layout and wires its two buttons. One opens the layout chooser and the
 * other opens the saved-collage grid. Neither click finishes this activity, so pressing back from
 * either screen returns here.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The start screen: make a new collage, or look at the saved ones.
 */
public class Yogi_Corpo_MainActivity extends Activity {
    Button btnstart, btnmycollage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_main);
        // Both ids must exist in yogi_corpo_activity_main, or the listeners below are set on null.
        btnstart = (Button) findViewById(R.id.btnstart);
        btnmycollage = (Button) findViewById(R.id.btnmycollage);

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Yogi_Corpo_MainActivity.this, Yogi_Corpo_CollageTamplet.class));
            }
        });
        btnmycollage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Yogi_Corpo_MainActivity.this, Yogi_Corpo_GridViewPhoto.class));
            }
        });
    }
}
