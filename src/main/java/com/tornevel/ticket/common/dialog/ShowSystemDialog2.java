/*
 * Same two-button dialog as ShowSystemDialog but inflated from layout_system_dialog2. The Dialog
 * is stored as each button's tag so listeners can dismiss it.
 */
package com.tornevel.ticket.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.R;

public class ShowSystemDialog2 {
	
	public static void ShowUpdateDialog(Context context, String str,String p, String n,View.OnClickListener pList,View.OnClickListener nList) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		// Must precede setContentView; AlertDialog sets up its default layout when first shown.
		dialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.layout_system_dialog2, null);
		TextView pbTxt = (TextView) view.findViewById(R.id.positive_button);
		TextView nbTxt = (TextView) view.findViewById(R.id.negative_button);
		TextView mTxt = (TextView) view.findViewById(R.id.message);
		mTxt.setText(str);
		pbTxt.setTag(dialog);
		nbTxt.setTag(dialog);
		pbTxt.setText(p);
		nbTxt.setText(n);
		pbTxt.setOnClickListener(pList);
		nbTxt.setOnClickListener(nList);
		dialog.setContentView(view);
		// Color 0 is fully transparent, hiding the default window frame behind the custom view.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
