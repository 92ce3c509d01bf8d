/*
 * Builds a text sticker. The user types into the edit field, copies the text to the preview with
 * the check button, and picks font, color, size and style. The OK button then draws the preview
 * into a bitmap, stores it in Yogi_Corpo_UtilPip.bmpsticker and finishes with RESULT_OK. Fonts are
 * the file names under the assets fonts folder and are loaded by setFont; setColor applies a color
 * by list position. The six style labels share six int flags: turning one on clears the other five
 * and greys their labels. Cancel ends with RESULT_FIRST_USER and leaves the sticker field
 * untouched.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Yogi_Corpo_Text extends Activity {
    RecyclerView.LayoutManager mLayoutManager, mLayoutManager1;
    SeekBar seek;
    Yogi_Corpo_FontAdapter adapter;
    Yogi_Corpo_ColorAdapter adapter2;
    ArrayList<String> font_style;
    RecyclerView recyclerstyle;
    RecyclerView recyclercolor;
    ImageButton btncancle, btnok, textok;
    EditText editText;
    TextView txtNormal, textBold, textItalic, textBi, textU, textS;
    TextView textname;
    /**
     * File names listed from assets/fonts, in the order AssetManager.list returns them. setFont
     * indexes this same array, so font positions must stay in step with it.
     */
    String[] liststyle = null;
    /**
     * Last SeekBar progress, used directly as the preview text size in sp.
     */
    int textSize = 0;
    /**
     * Nineteen color resource ids handed to the color adapter. setColor hard-codes one value for
     * each index from 0 to 18, so adding an entry here also needs a matching branch there.
     */
    int[] color = {R.color.white, R.color.black, R.color.c2, R.color.c3, R.color.c4,
            R.color.c5, R.color.c6, R.color.c7, R.color.c8, R.color.c9, R.color.c10, R.color.c11,
            R.color.c12, R.color.c13, R.color.c14, R.color.c15, R.color.c16, R.color.c17, R.color.c18};
    /**
     * Each flag is 1 while its style label is highlighted. At most one is 1 at a time, because
     * every click that sets one resets the other five. The flags drive only the label colors and
     * the toggle, not the text's actual style.
     */
    int normalOn = 0, boldOn = 0, italicOn = 0, boldItalicOn = 0, underlineOn = 0, shadowOn = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_text);

        btncancle = (ImageButton) findViewById(R.id.btncancle);
        btnok = (ImageButton) findViewById(R.id.btnok);
        textok = (ImageButton) findViewById(R.id.textok);
        editText = (EditText) findViewById(R.id.editText);
        textname = (TextView) findViewById(R.id.textname);
        txtNormal = (TextView) findViewById(R.id.txtNormal);
        textBold = (TextView) findViewById(R.id.textBold);
        textItalic = (TextView) findViewById(R.id.textItalic);
        textBi = (TextView) findViewById(R.id.textBi);
        textU = (TextView) findViewById(R.id.textU);
        textS = (TextView) findViewById(R.id.textS);
        seek = (SeekBar) findViewById(R.id.seek);
        recyclercolor = (RecyclerView) findViewById(R.id.recyclercolor);
        recyclerstyle = (RecyclerView) findViewById(R.id.recyclerstyle);

        try {
            // Lists bare file names, not paths, under assets/fonts; setFont adds the folder prefix
            // back.
            liststyle = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        font_style = new ArrayList<>(Arrays.asList(liststyle));

        // Both lists are horizontal strips; setHasFixedSize tells RecyclerView that item changes
        // don't resize the list itself.
        recyclerstyle.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerstyle.setLayoutManager(mLayoutManager);

        adapter = new Yogi_Corpo_FontAdapter(this, liststyle);
        recyclerstyle.setAdapter(adapter);


        recyclercolor.setHasFixedSize(true);
        mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclercolor.setLayoutManager(mLayoutManager1);

        // The adapter gets resource ids, while setColor sets the text color from its own
        // hard-coded values by position.
        adapter2 = new Yogi_Corpo_ColorAdapter(this, color);
        recyclercolor.setAdapter(adapter2);

        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent();
                // RESULT_FIRST_USER (1) is not RESULT_OK (-1), so a caller that checks for RESULT_OK
                // treats this as no sticker.
                setResult(RESULT_FIRST_USER, i);
                finish();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Draws the preview off screen. The bitmap takes the view's current size, so the
                // view must already be laid out, because createBitmap rejects a zero width or
                // height.
                int h = textname.getHeight();
                int w = textname.getWidth();
                // Clearing the background first leaves only the text and any shadow on transparent
                // ARGB_8888 pixels.
                textname.setBackgroundColor(Color.TRANSPARENT);
                Bitmap testB = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(testB);
                // Sets the view's bounds to (0,0)-(w,h), the same size as the bitmap, before the
                // view draws itself into the canvas.
                textname.layout(0, 0, w, h);
                textname.draw(c);
                // The bitmap is passed through this static field, not through the result Intent,
                // which is sent empty.
                Yogi_Corpo_UtilPip.bmpsticker = testB;

                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        });

        textok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The preview changes only when this button is pressed, not as the user types.
                textname.setText(editText.getEditableText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of whichever view currently holds
                // focus.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TextView.setTextSize(float) reads the value as sp, so progress 24 gives 24sp
                // text and progress 0 gives size 0.
                textSize = progress;
                textname.setTextSize(textSize);
            }
        });

        txtNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Turning Normal on highlights it in the accent color, greys the other five labels
                // and clears their flags; a second click only greys Normal again.
                if (normalOn == 0) {
                    txtNormal.setTextColor(Color.parseColor("#605ca8"));
                    textBold.setTextColor(Color.parseColor("#959595"));
                    textItalic.setTextColor(Color.parseColor("#959595"));
                    textBi.setTextColor(Color.parseColor("#959595"));
                    textU.setTextColor(Color.parseColor("#959595"));
                    textS.setTextColor(Color.parseColor("#959595"));
                    // Keeps the current font family and takes its bold or italic style off.
                    textname.setTypeface(Typeface.create(textname.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    normalOn = 1;
                    boldOn = 0;
                    italicOn = 0;
                    boldItalicOn = 0;
                    underlineOn = 0;
                    shadowOn = 0;
                } else {
                    // Turning a label off changes only its color and flag; the text keeps whatever
                    // typeface it has.
                    txtNormal.setTextColor(Color.parseColor("#959595"));
                    normalOn = 0;
                }
            }
        });

        textBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (boldOn == 0) {
                    textBold.setTextColor(Color.parseColor("#605ca8"));
                    textItalic.setTextColor(Color.parseColor("#959595"));
                    textBi.setTextColor(Color.parseColor("#959595"));
                    textU.setTextColor(Color.parseColor("#959595"));
                    textS.setTextColor(Color.parseColor("#959595"));
                    txtNormal.setTextColor(Color.parseColor("#959595"));
                    // setTypeface with a style keeps the current family. If that font has no bold
                    // face, TextView fakes bold with a heavier stroke.
                    textname.setTypeface(textname.getTypeface(), Typeface.BOLD);
                    normalOn = 0;
                    boldOn = 1;
                    italicOn = 0;
                    boldItalicOn = 0;
                    underlineOn = 0;
                    shadowOn = 0;
                } else {
                    // Only the label and flag change here; the text stays bold until Normal or
                    // another style sets a new typeface.
                    textBold.setTextColor(Color.parseColor("#959595"));
                    boldOn = 0;
                }
            }
        });

        textItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (italicOn == 0) {
                    textItalic.setTextColor(Color.parseColor("#605ca8"));
                    textBi.setTextColor(Color.parseColor("#959595"));
                    textBold.setTextColor(Color.parseColor("#959595"));
                    textU.setTextColor(Color.parseColor("#959595"));
                    textS.setTextColor(Color.parseColor("#959595"));
                    txtNormal.setTextColor(Color.parseColor("#959595"));
                    // If the font has no italic face, TextView fakes italic with a text skew.
                    textname.setTypeface(textname.getTypeface(), Typeface.ITALIC);
                    normalOn = 0;
                    boldOn = 0;
                    italicOn = 1;
                    boldItalicOn = 0;
                    underlineOn = 0;
                    shadowOn = 0;
                } else {
                    textItalic.setTextColor(Color.parseColor("#959595"));
                    italicOn = 0;
                }
            }
        });

        textBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (boldItalicOn == 0) {
                    textBi.setTextColor(Color.parseColor("#605ca8"));
                    textItalic.setTextColor(Color.parseColor("#959595"));
                    textBold.setTextColor(Color.parseColor("#959595"));
                    textU.setTextColor(Color.parseColor("#959595"));
                    textS.setTextColor(Color.parseColor("#959595"));
                    txtNormal.setTextColor(Color.parseColor("#959595"));
                    textname.setTypeface(textname.getTypeface(), Typeface.BOLD_ITALIC);
                    normalOn = 0;
                    boldOn = 0;
                    italicOn = 0;
                    boldItalicOn = 1;
                    underlineOn = 0;
                    shadowOn = 0;
                } else {
                    textBi.setTextColor(Color.parseColor("#959595"));
                    boldItalicOn = 0;
                }
            }
        });

        textU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (underlineOn == 0) {
                    textU.setTextColor(Color.parseColor("#605ca8"));
                    textBi.setTextColor(Color.parseColor("#959595"));
                    textItalic.setTextColor(Color.parseColor("#959595"));
                    textBold.setTextColor(Color.parseColor("#959595"));
                    textS.setTextColor(Color.parseColor("#959595"));
                    txtNormal.setTextColor(Color.parseColor("#959595"));
                    // Adds the underline bit to the existing paint flags. No code in this class
                    // clears it, so choosing another style later keeps the underline.
                    textname.setPaintFlags(textname.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    normalOn = 0;
                    boldOn = 0;
                    italicOn = 0;
                    boldItalicOn = 0;
                    underlineOn = 1;
                    shadowOn = 0;
                } else {
                    textU.setTextColor(Color.parseColor("#959595"));
                    underlineOn = 0;
                }
            }
        });

        textS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (shadowOn == 0) {
                    textS.setTextColor(Color.parseColor("#605ca8"));
                    textU.setTextColor(Color.parseColor("#959595"));
                    textBi.setTextColor(Color.parseColor("#959595"));
                    textItalic.setTextColor(Color.parseColor("#959595"));
                    textBold.setTextColor(Color.parseColor("#959595"));
                    txtNormal.setTextColor(Color.parseColor("#959595"));
                    // Black shadow with blur radius 1.5, offset 5 px right and 5 px down. Like the
                    // underline, nothing here removes it, and the OK bitmap includes it.
                    textname.setShadowLayer(1.5f, 5, 5, Color.BLACK);
                    normalOn = 0;
                    boldOn = 0;
                    italicOn = 0;
                    boldItalicOn = 0;
                    underlineOn = 0;
                    shadowOn = 1;
                } else {
                    textS.setTextColor(Color.parseColor("#959595"));
                    shadowOn = 0;
                }
            }
        });
    }

    public void setFont(int position) {
        // Builds a new Typeface from assets/fonts/<name> on each call, so position must lie within
        // liststyle. The style label highlights are not updated when the font changes.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/" + liststyle[position]);
        textname.setTypeface(typeface);
    }

    public void setColor(int position) {

        // Position picks one fixed color: 0 is white, 1 is black, and 2 to 18 are hex strings, so
        // position 4 gives #f37f80. Any other position leaves the color unchanged. Every separate
        // if is checked, but at most one matches.
        if (position == 0) {
            textname.setTextColor(Color.WHITE);
        }
        if (position == 1) {
            textname.setTextColor(Color.BLACK);
        }
        if (position == 2) {
            textname.setTextColor(Color.parseColor("#f6f1c9"));
        }
        if (position == 3) {
            textname.setTextColor(Color.parseColor("#f6c9aa"));
        }
        if (position == 4) {
            textname.setTextColor(Color.parseColor("#f37f80"));
        }

        if (position == 5) {
            textname.setTextColor(Color.parseColor("#846666"));
        }
        if (position == 6) {
            textname.setTextColor(Color.parseColor("#958061"));
        }
        if (position == 7) {
            textname.setTextColor(Color.parseColor("#7eded2"));
        }
        if (position == 8) {
            textname.setTextColor(Color.parseColor("#b8c847"));
        }
        if (position == 9) {
            textname.setTextColor(Color.parseColor("#67bb43"));
        }
        if (position == 10) {
            textname.setTextColor(Color.parseColor("#41b691"));
        }
        if (position == 11) {
            textname.setTextColor(Color.parseColor("#4182b6"));
        }
        if (position == 12) {
            textname.setTextColor(Color.parseColor("#4149b6"));
        }
        if (position == 13) {
            textname.setTextColor(Color.parseColor("#7641b6"));
        }
        if (position == 14) {
            textname.setTextColor(Color.parseColor("#b741a7"));
        }
        if (position == 15) {
            textname.setTextColor(Color.parseColor("#c54657"));
        }
        if (position == 16) {
            textname.setTextColor(Color.parseColor("#d1694a"));
        }
        if (position == 17) {
            textname.setTextColor(Color.parseColor("#d1904a"));
        }
        if (position == 18) {
            textname.setTextColor(Color.parseColor("#d1c54a"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Same result code as the cancel button.
        Intent i = new Intent();
        setResult(RESULT_FIRST_USER, i);
        finish();

    }
}
