/*
 * Lists every entry in a folder on external storage named after the app_name string and shows
 * them, in descending path order, in a grid through Yogi_Corpo_ImageAdapter. Tapping an entry
 * opens Yogi_Corpo_DisplayImage with its absolute path in the "filepath" extra. The back button
 * and the system back key both start Yogi_Corpo_MainActivity and call finishAffinity.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Yogi_Corpo_GridViewPhoto extends Activity {
	GridView gridview;
	File file; 
	File[] listFile; 
	ImageButton btnback;
	ArrayList<String> imagePaths;
	Yogi_Corpo_ImageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_activity_activity_gridviewphoto);
		gridview = (GridView) findViewById(R.id.gridview);
		btnback = (ImageButton)findViewById(R.id.btnback);
		imagePaths = new ArrayList<String>(); 
		// imagePaths must be filled before the adapter is built, since the adapter is given this list.
		getFromSdcard();
		adapter = new Yogi_Corpo_ImageAdapter(this, imagePaths); 
		gridview.setAdapter(adapter);

		btnback.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(Yogi_Corpo_GridViewPhoto.this,Yogi_Corpo_MainActivity.class); 
				startActivity(intent);
				finishAffinity();
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
				Intent i = new Intent(Yogi_Corpo_GridViewPhoto.this, Yogi_Corpo_DisplayImage.class);
				// position indexes imagePaths directly, which matches the grid only while the
				// adapter shows that list in the same order.
				i.putExtra("filepath", imagePaths.get(position));
				startActivity(i);
			}
		}); 
	}

	public void getFromSdcard() {
		file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		// If the folder is missing, is not a directory, or listFiles returns null on an I/O error,
		// imagePaths stays empty and the grid shows nothing.
		if (file.isDirectory()) {
			listFile = file.listFiles(); 
			if (listFile == null) {
				return;
			}
			for (int i = 0; i < listFile.length; i++) { 
				// Every entry is added, subfolders and non-image files included, with no filtering
				// by type.
				imagePaths.add(listFile[i].getAbsolutePath());
				// Re-sorting after each add leaves the list in descending string order at the end,
				// e.g. a.jpg, c.jpg, b.jpg become c.jpg, b.jpg, a.jpg.
				Collections.sort(imagePaths);
				Collections.sort(imagePaths,Collections.reverseOrder()); 
			} 
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Yogi_Corpo_GridViewPhoto.this, Yogi_Corpo_MainActivity.class);                       
		// Unlike the back button, this path also sets CLEAR_TOP and CLEAR_TASK before starting the
		// main screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finishAffinity();
	} 

}
