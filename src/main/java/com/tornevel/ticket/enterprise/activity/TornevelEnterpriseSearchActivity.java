/*
 * Collects a search keyword for the caller: the search button hands back the field's text and
 * closes, while the back button closes without setting a result, so the yellow page screen's check
 * for code 222 does not fire.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelBaseActivity;

/**
 * Returns the entered text under "data" with result code 222. TornevelEnterpriseYellowPageActivity
 * reads it back for request 111.
 */
public class TornevelEnterpriseSearchActivity extends TornevelBaseActivity {

	private ImageView btn_back;
	private EditText editText2;
	private Button search_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_search);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (Button) findViewById(R.id.search_btn);
		
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No setResult is called here, so the caller receives the cancelled result code.
				finish();
			}
		});
		
		search_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// The text is returned exactly as typed, even when the field is empty.
				i.putExtra("data", editText2.getText().toString());
				setResult(222, i);
				finish();
			}
		});
	}

}
