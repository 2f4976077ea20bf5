/*
 * Builds and shows a custom two-button dialog from layout_system_dialog. Each button's tag holds
 * the Dialog, so the caller's listeners can close it through v.getTag().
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

public class ShowSystemDialog {
	
	public static void ShowUpdateDialog(Context context, String str,String p, String n,View.OnClickListener pList,View.OnClickListener nList) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		// Shown before setContentView, because AlertDialog installs its own layout on first show
		// and would replace this view otherwise.
		dialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.layout_system_dialog, null);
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
		// A transparent background lets only the custom layout's own shape appear.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
