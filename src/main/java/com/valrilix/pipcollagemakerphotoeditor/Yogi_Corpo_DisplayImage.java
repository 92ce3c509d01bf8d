/*
 * Result screen. It decodes the image file whose path arrives as the "filepath" extra and shows
 * it. Buttons share the file, open this app's store page, open the R.string.more link, or go back.
 * Back, from the button or the system key, starts Yogi_Corpo_GridViewPhoto and calls
 * finishAffinity, closing this activity and those below it in the task.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

public class Yogi_Corpo_DisplayImage extends Activity {
    ImageButton btnback, btnmore, btnrate, btnshare;
    ImageView saveimage;
    String filePath;
    File file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_displayimage);
        btnshare = (ImageButton) findViewById(R.id.btnshare);
        btnrate = (ImageButton) findViewById(R.id.btnrate);
        btnback = (ImageButton) findViewById(R.id.btnbac);
        btnmore = (ImageButton) findViewById(R.id.btnmore);
        saveimage = (ImageView) findViewById(R.id.saveimage);
        Intent intent = getIntent();
        filePath = intent.getExtras().getString("filepath");
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // decodeFile returns null when the file cannot be decoded, and the view then shows
        // nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, bmOptions);
        saveimage.setImageBitmap(bitmap);
        file = new File(filePath);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Yogi_Corpo_DisplayImage.this, Yogi_Corpo_GridViewPhoto.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
            }
        });



        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pieces are joined without spaces, and the package name comes straight after
                // R.string.my_url.
                String message = "Download:-" + getResources().getString(R.string.app_name)
                        + "From This Link:-" + getResources().getString(R.string.my_url) + getPackageName();
                Uri screenshotUri = Uri.fromFile(file);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                sharingIntent.setType("text/plain");
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share Using"));
            }

        });

        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });
        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                startActivity(browserIntent);
            }
        });


    }
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(Yogi_Corpo_DisplayImage.this, Yogi_Corpo_GridViewPhoto.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }
}
