/*
 * Modal loading dialog that runs the frame animation of its image while it is showing and stops it
 * on dismiss. The layout's animation_IV drawable must be an AnimationDrawable, or the cast in the
 * constructor throws.
 */
package com.tornevel.ticket.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tornevel.ticket.R;

public class TornevelLoadingDialog extends Dialog{

	private ImageView animation_IV;
	
	private AnimationDrawable ad;
	
	public TornevelLoadingDialog(Context context) {
		super(context, R.style.WinDialog);
	    setContentView(R.layout.dialog_tornevel_loading);
	    animation_IV = (ImageView) findViewById(R.id.animation_IV);
	    ad = (AnimationDrawable) animation_IV.getDrawable();
	}

	@Override
	public void show() {
		super.show();
		ad.start();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		ad.stop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down events are consumed here with false and never reach Dialog's default touch
		// handling; every other action is passed through unchanged.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			return false;
		}
		return super.onTouchEvent(event);
	}
}
