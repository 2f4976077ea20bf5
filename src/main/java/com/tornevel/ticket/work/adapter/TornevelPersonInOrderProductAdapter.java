/*
 * Binds order product records, each an org.json JSONObject, to rows showing the proname, procode,
 * proUnit, chandi and proIpc fields, the quantity with its unit, the price, the total and an
 * upload status for the record's report. The status comes from the record's own jcbgUrl, or else
 * from the reports map keyed by procode followed by proIpc. The chosen value is stored as the
 * status view's tag, and the report icon and the edit button read it back later. Tapping the icon
 * opens a certificate web page or an image viewer; edit opens the add-or-edit screen with the
 * record as JSON; delete removes the row after confirmation.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderProductActivity;
import com.tornevel.ticket.work.bean.OrderProType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelPersonInOrderProductAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	/**
	 * Records are shown in list order. setList replaces the reference and getList hands out this
	 * same list, so callers that change it must call notifyDataSetChanged afterwards. The edit and
	 * delete actions below also change these records in place.
	 */
	private ArrayList<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * Optional lookup used when a record has no jcbgUrl. The key is the record's procode joined
	 * directly to its proIpc, so "P01" and "B7" give "P01B7". A null map, a missing key or an
	 * empty value makes the row show as not uploaded.
	 */
	private HashMap<String, String> reports;

	private int index = -1;
	/**
	 * Starts true, so rows show edit and delete buttons until setEdit(false) is called. It is read
	 * at bind time, so a change appears only after the list is redrawn.
	 */
	private boolean isEdit = true;
	/**
	 * Passed unchanged to the add-or-edit screen as the "target_class" extra.
	 */
	private Class targetClass;


	public TornevelPersonInOrderProductAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		// The context must be an TornevelBaseActivity, otherwise this cast throws
		// ClassCastException.
		mContext = (TornevelBaseActivity) context;
	}

	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public HashMap<String, String> getReports() {
		return reports;
	}

	public void setReports(HashMap<String, String> reports) {
		this.reports = reports;
	}

	public ArrayList<JSONObject> getList() {
		return list;
	}

	public void setList(ArrayList<JSONObject> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public JSONObject getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled row without a holder tag is treated like a new one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_person_in_order_product, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.proname = (TextView) convertView.findViewById(R.id.proname);
			holder.procode = (TextView) convertView.findViewById(R.id.procode);
			holder.proUnit = (TextView) convertView.findViewById(R.id.proUnit);
			holder.chandi = (TextView) convertView.findViewById(R.id.chandi);
			holder.proIpc = (TextView) convertView.findViewById(R.id.proIpc);
			holder.item_edit = (ImageView) convertView.findViewById(R.id.item_edit);
			holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);
			holder.report = (TextView) convertView.findViewById(R.id.report);
			holder.icon_report = (ImageView) convertView.findViewById(R.id.icon_report);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.total = (TextView) convertView.findViewById(R.id.total);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final JSONObject item = getItem(position);

		// Row numbers are one-based: position 0 shows "1".
		holder.number.setText(String.valueOf(position + 1));

		final ViewHolder viewHolder = holder;

		try {
			// A missing or JSON-null field clears the view, because a recycled row still carries
			// the previous record's text.
			if (!item.isNull("proname")) {
				holder.proname.setText(item.getString("proname"));
			} else {
				holder.proname.setText("");
			}

			if (!item.isNull("procode")) {
				holder.procode.setText(item.getString("procode"));
			} else {
				holder.procode.setText("");
			}

			if (!item.isNull("proUnit")) {
				holder.proUnit.setText(item.getString("proUnit"));
			} else {
				holder.proUnit.setText("");
			}

			if (!item.isNull("chandi")) {
				holder.chandi.setText(item.getString("chandi"));
			} else {
				holder.chandi.setText("");
			}

			if (!item.isNull("proIpc")) {
				holder.proIpc.setText(item.getString("proIpc"));
			} else {
				holder.proIpc.setText("");
			}

			// The report shows as uploaded ("已上传") when the record's own jcbgUrl is non-empty.
			// Otherwise the reports map is consulted, and every other case shows not uploaded
			// ("未上传") and hides the icon. The displayed text itself is the flag that the click
			// handlers below test.
			if (!item.isNull("jcbgUrl") && !TextUtils.isEmpty(item.getString("jcbgUrl"))) {
				holder.report.setText("已上传");
				holder.report.setTag(item.getString("jcbgUrl"));
				holder.report.setTextColor(mContext.getResources().getColor(R.color.system_text_color));
				holder.icon_report.setVisibility(View.VISIBLE);
			} else {
				if (reports != null) {
					if (!item.isNull("procode") && !item.isNull("proIpc")) {
						// Both fields must be present, because the map key is their plain
						// concatenation.
						String pro_ipc = item.getString("procode") + item.getString("proIpc");
						if (reports.containsKey(pro_ipc) && !TextUtils.isEmpty(reports.get(pro_ipc))) {
							holder.report.setText("已上传");
							holder.report.setTag(reports.get(pro_ipc));
							holder.report.setTextColor(mContext.getResources().getColor(R.color.system_text_color));
							holder.icon_report.setVisibility(View.VISIBLE);
						} else {
							holder.report.setText("未上传");
							holder.report.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
							holder.icon_report.setVisibility(View.GONE);
						}
					} else {
						holder.report.setText("未上传");
						holder.report.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
						holder.icon_report.setVisibility(View.GONE);
					}
				} else {
					holder.report.setText("未上传");
					holder.report.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
					holder.icon_report.setVisibility(View.GONE);
				}
			}

			// Quantity and unit are joined without a space, so proCount "5" with proUnit "kg"
			// shows "5kg". Without a unit, only the count is shown.
			if (!item.isNull("proCount")) {
				holder.count.setText(item.getString("proCount"));
				if (!item.isNull("proUnit")) {
					holder.count.setText(item.getString("proCount") + item.getString("proUnit"));
				}
			} else {
				holder.count.setText("");
			}

			if (!item.isNull("price")) {
				// Price and total get a 元 suffix, so "12.5" becomes "12.5元".
				holder.price.setText(item.getString("price") + "元");
			} else {
				holder.price.setText("");
			}

			if (!item.isNull("total")) {
				holder.total.setText(item.getString("total") + "元");
			} else {
				holder.total.setText("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

        // The listener is set on every bind so that it captures this row's holder. It checks the
        // status text at tap time, so a tag left over from an earlier bind is ignored while the
        // row shows not uploaded.
        holder.icon_report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.report.getText().toString().equals("已上传")) {
                    String img_url = viewHolder.report.getTag().toString();
                    if (!TextUtils.isEmpty(img_url)) {
                        // "hgz:<no>:<template>" points to a certificate page instead of images
                        if (img_url.contains("hgz:")) {
                            Intent intent = new Intent(mContext, TornevelWebDetailActivity.class);
                            intent.putExtra("title", "合格证明");
                            // For a value such as "hgz:123:2", the split gives ["hgz", "123",
                            // "2"]. The second part is the certificate number. A third part of "2"
                            // selects certificateView.html and any other value selects
                            // certificateView2.html, both under the current user's web path.
                            String[] urls = img_url.split(":");
                            if (urls[2].equals("2")) {
                                intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + urls[1]);
                            } else {
                                intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView2.html?no=" + urls[1]);
                            }
                            mContext.startActivity(intent);
                        } else {
                            ArrayList<String> images = new ArrayList<String>();
                            // Otherwise the value is a comma-separated list of image paths, each
                            // turned into a full URL by ImageUtils.getImageUrl. The viewer opens
                            // at the first one, so "a.jpg,b.jpg" gives two pictures starting with
                            // a.jpg.
                            String[] strs = img_url.split(",");

                            for (String s : strs) {
                                images.add(ImageUtils.getImageUrl(s));
                            }

                            Intent intent = new Intent(mContext, TornevelBigViewListActivity.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("bigPics", images.toArray(new String[images.size()]));
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

		if (isEdit) {
			holder.item_edit.setVisibility(View.VISIBLE);
			holder.item_delete.setVisibility(View.VISIBLE);
		} else {
			holder.item_edit.setVisibility(View.GONE);
			holder.item_delete.setVisibility(View.GONE);
		}

		holder.item_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TornevelAddOrEditOrderProductActivity.class);
				intent.putExtra("target_class", targetClass);

				// A report found only through the reports map is first copied into the record's
				// jcbgUrl so the edit screen receives it. This changes the JSONObject held in the
				// list itself.
				if (viewHolder.report.getText().toString().equals("已上传")) {
					try {
						item.put("jcbgUrl", viewHolder.report.getTag().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				intent.putExtra("data", item.toString());
				intent.putExtra("index", position);
				mContext.startActivity(intent);
			}
		});
		holder.item_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both handlers expect the Dialog in the tapped button's tag and dismiss it. Only
				// the confirm handler removes the row.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();
								// Removes the row by the position captured when it was bound, then
								// redraws the list. Nothing is sent to a server here.
								list.remove(position);
								notifyDataSetChanged();
							}
						},
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();
							}
						});
			}
		});

		return convertView;
	}

	private void refreshProductUI(final String fieldNameZh,final ViewGroup list, final JSONObject object) {
		if (TextUtils.isEmpty(fieldNameZh)) {
			return;
		}

		String result = Preferences.getString("order_ptypeId_" + fieldNameZh, null);
		if (!TextUtils.isEmpty(result)) {
			parsingFieldString(result, list, object);
		} else {
            HttpManager.WorkHttp().getOrderFields(TornevelContext.getInstance().getCurrentUser().getToken(),
                    fieldNameZh, new ResultCallback(mContext) {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response != null && response.getString("status").equals("0")) {
                            String result = response.getString("result");

                            Preferences.saveString("order_ptypeId_" + fieldNameZh, result);

                            parsingFieldString(result, list, object);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
		}
	}

	private void parsingFieldString(String result, ViewGroup list, JSONObject object) {
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(result);
		if (el.isJsonArray()) {
			JsonArray ja = el.getAsJsonArray();
			Iterator it = ja.iterator();
			list.removeAllViews();
			while (it.hasNext()) {
				JsonElement e = (JsonElement) it.next();
				OrderProType fieldOrderProType = gson.fromJson(e, OrderProType.class);

				if ("proname".equals(fieldOrderProType.getFieldNameEn())
						|| "proCount".equals(fieldOrderProType.getFieldNameEn())
						|| "price".equals(fieldOrderProType.getFieldNameEn())
						|| "total".equals(fieldOrderProType.getFieldNameEn()))
					continue;

				View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_product_2, list, false);

				TextView key = (TextView) view.findViewById(R.id.key);

				key.setText(StringUtils.get4UnitStr(mContext, fieldOrderProType.getFieldNameZh()));
				key.setTag(fieldOrderProType.getFieldNameEn());
				list.addView(view);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView number;
		TextView proname;
		TextView procode;
		TextView proUnit;
		TextView chandi;
		TextView proIpc;
		ImageView item_edit;
		ImageView item_delete;
		TextView report;
		ImageView icon_report;
		TextView count;
		TextView price;
		TextView total;
	}
}
