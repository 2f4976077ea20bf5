/*
 * Feeds product rows into a list view. Each row shows name, code, type, spec, stock with unit, an
 * entity name, and a yes/no special-product marker that opens a certificate screen when it reads
 * yes. In edit mode each row also gets three actions. Change stock goes through one shared
 * KuCunPopupWindow, which reports back through getData to rewrite that row's stock. Edit starts
 * TornevelAddOrEditProductActivity for result 111. Delete confirms in a dialog, calls
 * delUserProduct and drops the row on success. Callers fill the list with addList and must call
 * notifyDataSetChanged themselves, after setting the edit and update-button flags.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditProductActivity;
import com.tornevel.ticket.work.activity.TornevelSpecialProductCertsActivity;
import com.tornevel.ticket.work.activity.TornevelSpecialProductCertsForDongPinActivity;
import com.tornevel.ticket.work.dialog.KuCunPopupWindow;
import com.tornevel.ticket.work.model.KuCunCallBack;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelProductListAdapter extends BaseAdapter implements KuCunCallBack {

    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;
    /**
     * Created on the first stock-change click and reused for every later one, so a single popup
     * holds this adapter as its KuCunCallBack for all rows.
     */
    private KuCunPopupWindow kcpw;
    /**
     * Optional id passed to the edit screen as the "productId" extra; when it is null or empty the
     * extra is left off entirely.
     */
    private String productId;

    /**
     * The context must be an TornevelBaseActivity, or the cast throws ClassCastException. The stock
     * column stays shown only when the user's getNeedKucun() is "-1". Any other value, including
     * null, hides it for this adapter's lifetime.
     */
    public TornevelProductListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity) context;
        if (!"-1".equals(TornevelContext.getInstance().getCurrentUser().getNeedKucun())) {
            isShowKucun = false;
        }
    }

    private ArrayList<ProductList> data = new ArrayList<ProductList>();

    /**
     * Boxed flag unboxed in getView, so setting it to null makes the next bind throw
     * NullPointerException. A change reaches only rows bound afterwards, so follow setEdit with
     * notifyDataSetChanged.
     */
    private Boolean isEdit = true;

    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    /**
     * Only the constructor can clear this, and nothing sets it back to true. Because of that,
     * getView never has to make a hidden stock layout visible again on a recycled row.
     */
    private boolean isShowKucun = true;

    public boolean isShowUpdateKucunBtn() {
        return isShowUpdateKucunBtn;
    }

    public void setShowUpdateKucunBtn(boolean showUpdateKucunBtn) {
        isShowUpdateKucunBtn = showUpdateKucunBtn;
    }

    /**
     * When false, getView hides the parent container of the update button rather than the button
     * alone, so the whole container goes.
     */
    private boolean isShowUpdateKucunBtn = true;

    /**
     * 修改完库存回调
     */
    @Override
    public void getData(int index, String newKucun) {
        // index is the row position given to showPopupWindow when the popup opened; it indexes
        // data directly, so it must still be in range when the popup reports back.
        data.get(index).setStock(newKucun);
        notifyDataSetChanged();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void addList(ArrayList<ProductList> list) {
        // Appends only; the list is not redrawn until the caller calls notifyDataSetChanged.
        data.addAll(list);
    }

    public ArrayList<ProductList> getList() {
        // Returns the live backing list, so changes made through it show on the next
        // notifyDataSetChanged.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProductList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
        // inflated, its views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_product_list_tornevel, null);
            holder = new ViewHolder();
            holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            holder.product_code = (TextView) convertView.findViewById(R.id.product_code);
            holder.product_type = (TextView) convertView.findViewById(R.id.product_type);
            holder.product_spec = (TextView) convertView.findViewById(R.id.product_spec);
            holder.product_stock = (TextView) convertView.findViewById(R.id.product_stock);
            holder.is_special_product = (TextView) convertView.findViewById(R.id.is_special_product);
            holder.product_stock_layout = (LinearLayout) convertView.findViewById(R.id.product_stock_layout);
            holder.pentityname = (TextView) convertView.findViewById(R.id.pentityname);
            holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            holder.item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit);
            holder.item_delete = (LinearLayout) convertView.findViewById(R.id.item_delete);
            holder.item_update = (LinearLayout) convertView.findViewById(R.id.item_update);
            convertView.setTag(holder);
        }
        final ProductList item = getItem(position);
        holder.product_name.setText(item.getProname());
        holder.product_code.setText(item.getProcode());
        holder.product_type.setText(item.getPtypeName());
        holder.product_spec.setText(item.getProSpec());
        if (isShowKucun) {
            // Stock and unit are joined as plain strings, so stock "12" with unit "kg" shows
            // "12kg".
            holder.product_stock.setText(item.getStock() + item.getProUnit());
        } else {
            holder.product_stock_layout.setVisibility(View.GONE);
        }
        // The empty case still sets "" so a recycled row does not keep the previous item's entity
        // name.
        if (!TextUtils.isEmpty(item.getPentityname())) {
            holder.pentityname.setText(item.getPentityname());
        } else {
            holder.pentityname.setText("");
        }
        // Visibility is set both ways on every bind because a recycled row may have been bound
        // while the flag had the other value.
        if(isShowUpdateKucunBtn){
            ((View)holder.item_update.getParent()).setVisibility(View.VISIBLE);
        }else{
            ((View)holder.item_update.getParent()).setVisibility(View.GONE);
        }
        // Text, colour and click handling are reset in both branches so a recycled row never keeps
        // the previous item's special-product state.
        if (StringUtils.isSpecialProductType(item.getProtype())) {
            holder.is_special_product.setText("是");
            holder.is_special_product.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.is_special_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A type code starting with "5.8.", e.g. "5.8.1", opens the certificate-screen
                    // variant, any other special type the general one; both get the product code
                    // and isEdit false.
                    if(item.getProtype().startsWith("5.8.")){
                        intent = new Intent(mContext, TornevelSpecialProductCertsForDongPinActivity.class);
                    }else{
                        intent = new Intent(mContext, TornevelSpecialProductCertsActivity.class);
                    }
                    intent.putExtra("procode", item.getProcode());
                    intent.putExtra("isEdit", false);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.is_special_product.setText("否");
            holder.is_special_product.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
            // Android's setOnClickListener marks a view clickable even when given null, so
            // setClickable(false) must come after it to clear clickability left by a recycled
            // special row.
            holder.is_special_product.setOnClickListener(null);
            holder.is_special_product.setClickable(false);
        }
        if (isEdit) {
            holder.edit.setVisibility(View.VISIBLE);

            // Listeners are replaced on every bind so each closure captures this bind's item and
            // position, not those of the row's earlier use.
            holder.item_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kcpw == null) {
                        kcpw = new KuCunPopupWindow(mContext, TornevelProductListAdapter.this);
                    }
                    // The popup is anchored to the activity's R.id.layout view; the position
                    // passed here is the index later handed back to getData.
                    kcpw.showPopupWindow(mContext.findView(R.id.layout), item.getStock(),
                            item.getProcode(), position);
                }
            });

            holder.item_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TornevelAddOrEditProductActivity.class);
                    intent.putExtra("procode",item.getProcode());
                    if (!TextUtils.isEmpty(productId))
                        intent.putExtra("productId", productId);
                    // The result is delivered to the hosting activity's onActivityResult under
                    // request code 111; this adapter does not update the row itself.
                    mContext.startActivityForResult(intent, 111);
                }
            });

            holder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each dialog button reads the Dialog from the clicked view's tag and
                    // dismisses it before acting.
                    ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((Dialog) v.getTag()).dismiss();

                            // The loading dialog goes up before the request and is dismissed first
                            // thing in onSuccess, before the response is inspected.
                            LoadingDialog.showProgressDialog(mContext);
                            HttpManager.WorkHttp().delUserProduct(TornevelContext
                                            .getInstance().getCurrentUser().getToken(),
                                    item.getProductId(), new ResultCallback(mContext) {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            LoadingDialog.dismissProgressDialog();
                                            if (jsonObject != null) {
                                                try {
                                                    // Status "0" means deleted: the row's item is removed
                                                    // from the list. Any other status shows the
                                                    // server's errorMsg. A missing key throws
                                                    // JSONException and shows the data-error message.
                                                    if (jsonObject.getString("status").equals("0")) {
                                                        // Removes the captured item object, matched with
                                                        // equals, rather than a stored index, so the right
                                                        // entry goes even if rows shifted after this bind.
                                                        data.remove(item);
                                                        notifyDataSetChanged();
                                                        Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(mContext, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Dialog) v.getTag()).dismiss();
                        }
                    });
                }
            });
        } else {
            // Rows bound read-only lose all three actions and take the selectable item background.
            holder.edit.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.item_bg_selector);
        }

        return convertView;
    }

    /**
     * Caches a row's child views in its tag so rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView product_name, product_code, product_type, product_spec, product_stock, pentityname, is_special_product;
        LinearLayout product_stock_layout, edit, item_edit, item_delete, item_update;
    }


}
