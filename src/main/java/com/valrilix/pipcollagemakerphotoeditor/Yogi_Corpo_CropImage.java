/*
 * Crop screen. It loads the photo whose MediaStore id arrives as the "from_selectPhoto" extra and
 * shows it in an edmodo CropImageView. On next, it hands the cropped bitmap to the editor chosen
 * by Yogi_Corpo_UtilPip.collagetype. Back, from the button or the system key, returns to
 * Yogi_Corpo_CollageTamplet with clear-top and clear-task flags.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

public class Yogi_Corpo_CropImage extends Activity {

    CropImageView cropimage;
    Bitmap bitmap, croppedBitmap;
    int screenHeight, screenWidth;
    Uri orgUri;
    String mediaId;
    private File mFileTemp;
    ImageButton btnnext1,btnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_cropimage);
        btnnext1 = (ImageButton) findViewById(R.id.btnnext1);
        cropimage = (CropImageView) findViewById(R.id.cropimage);
        btnback = (ImageButton) findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_CollageTamplet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
            }
        });
        // Display size in pixels; the height is passed to the image loader.
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mediaId = getIntent().getExtras().getString("from_selectPhoto");
        orgUri = Uri.parse("content://media/external/images/media/" + mediaId);
        try {
            bitmap = Yogi_Corpo_AdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(), orgUri, screenHeight);
            // Replaces the loaded image with a mutable ARGB_8888 copy before it goes to the crop
            // view.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {

            // On an IOException the trace is printed, the copy is skipped, and the crop view gets
            // whatever bitmap holds, which is null on a fresh activity.
            e.printStackTrace();
        }

        cropimage.setImageBitmap(bitmap);

        btnnext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 to 5 open EditorActivity_1Grid through 5Grid with identical steps; any
                // other value does nothing. The intent carries no extras, so the crop is left in
                // the static Yogi_Corpo_UtilPip.bmp. This activity is not finished, so it stays
                // below the editor.
                if (Yogi_Corpo_UtilPip.collagetype == 1) {
                    croppedBitmap = cropimage.getCroppedImage();
                    Yogi_Corpo_UtilPip.bmp = croppedBitmap;
                    Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_EditorActivity_1Grid.class);
                    startActivity(intent);
                }
                if (Yogi_Corpo_UtilPip.collagetype == 2) {
                    croppedBitmap = cropimage.getCroppedImage();
                    Yogi_Corpo_UtilPip.bmp = croppedBitmap;
                    Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_EditorActivity_2Grid.class);
                    startActivity(intent);
                }
                if (Yogi_Corpo_UtilPip.collagetype == 3) {
                    croppedBitmap = cropimage.getCroppedImage();
                    Yogi_Corpo_UtilPip.bmp = croppedBitmap;
                    Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_EditorActivity_3Grid.class);
                    startActivity(intent);
                }
                if (Yogi_Corpo_UtilPip.collagetype == 4) {
                    croppedBitmap = cropimage.getCroppedImage();
                    Yogi_Corpo_UtilPip.bmp = croppedBitmap;
                    Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_EditorActivity_4Grid.class);
                    startActivity(intent);
                }
                if (Yogi_Corpo_UtilPip.collagetype == 5) {
                    croppedBitmap = cropimage.getCroppedImage();
                    Yogi_Corpo_UtilPip.bmp = croppedBitmap;
                    Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_EditorActivity_5Grid.class);
                    startActivity(intent);
                }

            }
        });


    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed already finishes this activity; the explicit start then opens the
        // template screen.
        super.onBackPressed();
        Intent intent = new Intent(Yogi_Corpo_CropImage.this, Yogi_Corpo_CollageTamplet.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }
}
