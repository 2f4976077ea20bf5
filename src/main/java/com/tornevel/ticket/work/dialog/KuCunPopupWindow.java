/*
 * Shows a full-screen popup for editing one product's stock count and sends the edited value to
 * the server. A caller opens it through the four-argument showPopupWindow, which fills the count
 * field and stores procode and index. The one-argument form then toggles the popup: it hides the
 * soft keyboard and shows the popup 200 ms later, or dismisses it if it is already open. Save asks
 * for confirmation, shows a loading dialog and calls setStock with the current user's token. When
 * the reply's status is "0", the popup closes and the KuCunCallBack receives the index and the new
 * count.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.KuCunCallBack;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class KuCunPopupWindow extends PopupWindow {

	private View parent;
	/**
	 * Row position reported back through the callback; stays -1 unless the four-argument
	 * showPopupWindow set it.
	 */
	private int index = -1;
	public EditText count;
	public TornevelBaseActivity mActivity;
	private LayoutInflater mLayoutInflater;
	/**
	 * Product code sent with setStock; null until the four-argument showPopupWindow sets it.
	 */
	public String procode;
	public KuCunCallBack refresh;

	public KuCunPopupWindow(Activity activityMain, KuCunCallBack refresh) {
		super(activityMain);
		// The cast requires an TornevelBaseActivity; any other Activity throws ClassCastException
		// here.
		mActivity = (TornevelBaseActivity) activityMain;
		mLayoutInflater = LayoutInflater.from(mActivity);
		this.refresh = refresh;
		LinearLayout detailsPopupWindowLayout = (LinearLayout) mLayoutInflater
				.inflate(R.layout.popupwindow_ku_cun, null);
		ImageView deleteBtn = (ImageView) detailsPopupWindowLayout
				.findViewById(R.id.delete_btn);
		count = (EditText) detailsPopupWindowLayout.findViewById(R.id.count);
		TextView save = (TextView) detailsPopupWindowLayout
				.findViewById(R.id.save);
		deleteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until the user confirms; the second listener only closes the
				// confirmation dialog.
				ShowSystemDialog
						.ShowUpdateDialog(
								mActivity,
								"你确定要修改库存吗?",
								"确定",
								"取消",
								new OnClickListener() {
									// Relies on the clicked button's tag holding its Dialog; the
									// cast throws if the tag is anything else.
									@Override
									public void onClick(View v) {
										((Dialog) v.getTag()).dismiss();
										// The loading dialog opened here is closed at the start of
										// onSuccess, before the reply is examined.
										LoadingDialog
												.showProgressDialog(mActivity);
										HttpManager
												.WorkHttp()
												.setStock(
														TornevelContext
																.getInstance()
																.getCurrentUser()
																.getToken(),
														procode,
														count.getText()
																.toString(),
														new ResultCallback(
																mActivity) {
															@Override
															public void onCancelled(
																	Callback.CancelledException paramCancelledException) {
															}

															@Override
															public void onFinished() {
															}

															@Override
															public void onSuccess(
																	JSONObject jsonData) {
																LoadingDialog
																		.dismissProgressDialog();
																// A null reply skips parsing and shows the
																// empty-response toast.
																if (jsonData != null) {
																	try {
																		// getString throws JSONException when "status", or
																		// "errorMsg" in the else branch, is missing; the
																		// catch below turns that into the data-error toast.
																		String status = jsonData.getString("status");
																		if (status
																				.equals("0")) {
																			dismiss();
																			// The count field still holds the saved text after
																			// dismiss, so the callback gets the same value that
																			// was sent, e.g. index 3 and "12".
																			refresh.getData(index,count.getText().toString());
																			Toast.makeText(
																							mActivity,
																							R.string.dialog_ku_cun_4,
																							Toast.LENGTH_SHORT)
																							.show();
																		} else {
																			Toast.makeText(
																							mActivity,
																							jsonData.getString("errorMsg"),
																							Toast.LENGTH_SHORT)
																							.show();
																		}
																	} catch (Exception e) {
																		Toast.makeText(
																						mActivity,
																						R.string.system_reponse_data_error,
																						Toast.LENGTH_SHORT)
																				.show();
																	}
																} else {
																	Toast.makeText(
																					mActivity,
																					R.string.system_reponse_null,
																					Toast.LENGTH_SHORT)
																			.show();
																}
															}
														});
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										((Dialog) v.getTag()).dismiss();
									}
								});
			}
		});
		setContentView(detailsPopupWindowLayout);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A non-null background drawable lets a PopupWindow dismiss on outside touches and the
		// back key on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Example: showPopupWindow(anchor, "12", "P1", 3) puts "12" in the field, stores "P1" and 3,
	 * then shows or hides the popup.
	 */
	public void showPopupWindow(View parent, String stock, String procode,
			int index) {
		count.setText(stock);
		this.procode = procode;
		this.index = index;
		showPopupWindow(parent);
	}

	public void showPopupWindow(View parent) {
		this.parent = parent;
		showUI();
	}

	private void showUI() {
		// Acts as a toggle: a call while the popup is showing dismisses it instead of reopening
		// it.
		if (!this.isShowing()) {
			showPopupWindow(parent, new Runnable() {
				public void run() {
					// Focusable is set before showing so the EditText can take input; PopupWindow
					// applies this flag on the next show.
					setFocusable(true);
					// Anchored below parent with a 5-pixel vertical offset.
					showAsDropDown(parent, 0, 5);
				}
			});
		} else {
			this.dismiss();
		}
	}

	public void showPopupWindow(View view, Runnable runnable) {
		InputMethodManager inputMethodManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active, using the window token of
		// the passed view.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// The runnable goes to the static handler on TornevelBaseActivity and runs 200 ms later
		// instead of immediately.
		TornevelBaseActivity.handler.postDelayed(runnable, 200);
	}
}
