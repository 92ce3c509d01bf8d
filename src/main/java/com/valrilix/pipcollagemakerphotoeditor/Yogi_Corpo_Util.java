/*
 * Shows a long, centered toast that uses a custom layout and a fixed hint about adjusting the
 * image with fingers. The context must be an Activity, because the code casts it to one to get the
 * inflater and the toast's parent view.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Yogi_Corpo_Util {

	public void customToast(Context context)
	{
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.yogi_corpo_designtoast,(ViewGroup) ((Activity)context).findViewById(R.id.toastcustom));
		TextView text = (TextView) layout.findViewById(R.id.texttoast);

		text.setText("Use fingers to adjust image");

		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0,0);
		toast.show();
	}
}
