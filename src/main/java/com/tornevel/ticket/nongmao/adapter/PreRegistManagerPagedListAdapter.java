/*
 * Binds paged PreRegist records into list rows that show the bill number, entity name and a
 * coloured state label, and wires per-row actions chosen by the record's checkstate and by the
 * adapter-wide isKbz flag. When isKbz is set, the row shows the second menu group, whose step
 * buttons open a CheckOrderPopupWindow and pass the user's choice to
 * PreRegistManagerViewModel.checkOrdersPreRegistration as a new state code. Otherwise the row
 * shows the first group, which offers edit, resubmit and a delete that is confirmed through a
 * TipsPopupWindow before deleteOrderPreRegistration is called. Edit and resubmit start
 * AddOrEditPreRegistActivity for a result with request code 111, and the view buttons start it
 * without a result. The diff callback keys rows by bill number, so a paging update that brings
 * back the same bill with changed fields rebinds that row in place.
 */
package com.tornevel.ticket.nongmao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.databinding.ItemPreRegistManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.nongmao.activity.AddOrEditPreRegistActivity;
import com.tornevel.ticket.nongmao.bean.PreRegist;
import com.tornevel.ticket.nongmao.dialog.CheckOrderPopupWindow;
import com.tornevel.ticket.nongmao.model.PreRegistManagerViewModel;

import org.xutils.image.ImageOptions;

import java.util.Objects;

/**
 * The hosting activity, the view model and the two popup fields are shared by every row, and the
 * click listeners created in onBindViewHolder capture them.
 */
public class PreRegistManagerPagedListAdapter extends PagedListAdapter<PreRegist, PreRegistManagerPagedListAdapter.ItemViewHolder> {
    private BaseActivity activity;
    /**
     * Replaced by a new popup on every step-button click, so it only ever refers to the most
     * recently opened one.
     */
    private CheckOrderPopupWindow copw;
    /**
     * Created lazily on the first delete click and then reused for all rows; the confirm and
     * cancel listeners are passed again each time it is shown.
     */
    private TipsPopupWindow ptpw;
    /**
     * Static, so every adapter instance shares this one callback.
     */
    private static DiffUtil.ItemCallback<PreRegist> DIFF_CALLBACK = new DiffUtil.ItemCallback<PreRegist>() {

        @Override
        public boolean areItemsTheSame(PreRegist oldItem, PreRegist newItem) {
            // Two records with equal bill numbers, or both null, count as the same item, and only
            // then is areContentsTheSame consulted.
            return Objects.equals(oldItem.getBillNumber(), newItem.getBillNumber());
        }

        @Override
        public boolean areContentsTheSame(PreRegist oldItem, PreRegist newItem) {
            // Every field shown by the row is compared, so a change to any of them (such as
            // checkstate) counts as a content change.
            return Objects.equals(oldItem.getBillNumber(), newItem.getBillNumber())
                    && Objects.equals(oldItem.getEntityname(), newItem.getEntityname())
                    && Objects.equals(oldItem.getCheckstate(), newItem.getCheckstate())
                    && Objects.equals(oldItem.getKbz(), newItem.getKbz());
        }
    };
    private PreRegistManagerViewModel orderManagerViewModel;
    /**
     * Read on every bind to choose the menu group; changing it does not redraw rows already on
     * screen until they are bound again.
     */
    private boolean isKbz = false;
    private ImageOptions.Builder builder;

    public boolean isKbz() {
        return isKbz;
    }

    public void setKbz(boolean kbz) {
        isKbz = kbz;
    }

    public PreRegistManagerPagedListAdapter(Context context, PreRegistManagerViewModel orderManagerViewModel) {
        super(DIFF_CALLBACK);
        // The context must be a BaseActivity or this cast throws; its getMenu() view is later used
        // as the anchor for both popups.
        this.activity = (BaseActivity) context;
        this.orderManagerViewModel = orderManagerViewModel;
        // Image options use centre-crop for both placeholder and loaded image, the same default
        // icon while loading and on failure, and a fade-in.
        this.builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemPreRegistManagerBinding binding = ItemPreRegistManagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Held as a final local so every listener created below acts on the record from this bind,
        // not on whatever the holder shows later.
        final PreRegist easyOrder = getItem(position);
        holder.binding.billNo.setText(easyOrder.getBillNumber());
        holder.binding.entityname.setText(easyOrder.getEntityname());
        // Codes "1" to "7", "-1" and "-2" each select their own label string; codes "3", "5" and
        // "7" use system_bg_color_15 and the rest use system_bg_color_5. For any other code this
        // chain sets neither text nor colour.
        if ("1".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_2);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
        } else if ("2".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_3);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
        } else if ("3".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_4);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15));
        } else if ("4".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_5);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
        } else if ("5".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_6);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15));
        } else if ("6".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_7);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
        } else if ("7".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_8);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15));
        } else if ("-1".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_9);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
        } else if ("-2".equals(easyOrder.getCheckstate())) {
            holder.binding.state.setText(R.string.activity_add_or_edit_pre_regist_10);
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
        }
        if (isKbz) {//区域审核
            // All second-group items are hidden first because holders are recycled; without this a
            // button revealed for an earlier record would stay visible. Only the item matching
            // this record's state is shown again below.
            holder.binding.menu1.setVisibility(View.GONE);
            holder.binding.menu2.setVisibility(View.VISIBLE);
            holder.binding.menu2ItemYushen.setVisibility(View.GONE);
            holder.binding.menu2ItemHeyan.setVisibility(View.GONE);
            holder.binding.menu2ItemShenhe.setVisibility(View.GONE);
            holder.binding.menu2ItemReedit.setVisibility(View.GONE);
            // State "1" (and "-1" below) reveals this button; the popup result is sent as code "2"
            // or "3".
            if ("1".equals(easyOrder.getCheckstate())) {
                holder.binding.menu2ItemYushen.setVisibility(View.VISIBLE);
                holder.binding.menu2ItemYushen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copw = new CheckOrderPopupWindow(activity, new PopupWindowRefreshUI() {
                            @Override
                            public void refreshViewUI(Object... s) {
                                // More than one value from the popup means the second one, cast to
                                // String, is a message, and code "3" is sent with it; a single
                                // value sends code "2" with an empty message. The token is read
                                // from the current user at click time, and position is the value
                                // from this bind.
                                if (s.length > 1) {
                                    String msg = (String) s[1];
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "3", msg, position);
                                } else {
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "2", "", position);
                                }
                            }
                        }, "预审");
                        // The popup is anchored to the activity's menu view, not to the clicked
                        // row.
                        copw.showPopupWindow(activity.getMenu());
                    }
                });
            } else if ("2".equals(easyOrder.getCheckstate())) {
                holder.binding.menu2ItemHeyan.setVisibility(View.VISIBLE);
                holder.binding.menu2ItemHeyan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copw = new CheckOrderPopupWindow(activity, new PopupWindowRefreshUI() {
                            @Override
                            public void refreshViewUI(Object... s) {
                                if (s.length > 1) {
                                    String msg = (String) s[1];
                                    // For example, a two-value result with message text sends this
                                    // bill with code "5" and that text.
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "5", msg, position);
                                } else {
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "4", "", position);
                                }
                            }
                        }, "核验");
                        copw.showPopupWindow(activity.getMenu());
                    }
                });
            } else if ("4".equals(easyOrder.getCheckstate())) {
                holder.binding.menu2ItemShenhe.setVisibility(View.VISIBLE);
                holder.binding.menu2ItemShenhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copw = new CheckOrderPopupWindow(activity, new PopupWindowRefreshUI() {
                            @Override
                            public void refreshViewUI(Object... s) {
                                if (s.length > 1) {
                                    String msg = (String) s[1];
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "7", msg, position);
                                } else {
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "6", "", position);
                                }
                            }
                        }, "审核");
                        copw.showPopupWindow(activity.getMenu());
                    }
                });
            } else if ("-1".equals(easyOrder.getCheckstate())) {
                holder.binding.menu2ItemYushen.setVisibility(View.VISIBLE);
                holder.binding.menu2ItemYushen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copw = new CheckOrderPopupWindow(activity, new PopupWindowRefreshUI() {
                            @Override
                            public void refreshViewUI(Object... s) {
                                if (s.length > 1) {
                                    String msg = (String) s[1];
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "3", msg, position);
                                } else {
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "2", "", position);
                                }
                            }
                        }, "预审");
                        copw.showPopupWindow(activity.getMenu());
                    }
                });
            } else if ("-2".equals(easyOrder.getCheckstate())) {
                holder.binding.menu2ItemHeyan.setVisibility(View.VISIBLE);
                holder.binding.menu2ItemHeyan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copw = new CheckOrderPopupWindow(activity, new PopupWindowRefreshUI() {
                            @Override
                            public void refreshViewUI(Object... s) {
                                if (s.length > 1) {
                                    String msg = (String) s[1];
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "5", msg, position);
                                } else {
                                    orderManagerViewModel.checkOrdersPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), "4", "", position);
                                }
                            }
                        }, "核验");
                        copw.showPopupWindow(activity.getMenu());
                    }
                });
            } else if ("7".equals(easyOrder.getCheckstate())) {
                if ("1".equals(easyOrder.getKbz())) {
                    holder.binding.menu2ItemReedit.setVisibility(View.VISIBLE);
                    holder.binding.menu2ItemReedit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, AddOrEditPreRegistActivity.class);
                            // Same extras as the first group's resubmit: oper_type 2, resubmit
                            // "1", position and bill number.
                            intent.putExtra("oper_type", 2);
                            intent.putExtra("resubmit", "1");
                            intent.putExtra("position", position);
                            intent.putExtra("billNumber", easyOrder.getBillNumber());
                            // The result arrives in the hosting activity under request code 111.
                            activity.startActivityForResult(intent, 111);
                        }
                    });
                }
            }

            // The view button is wired in every state, and it opens the record with oper_type 3
            // and no result expected.
            holder.binding.menu2ItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AddOrEditPreRegistActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("billNumber", easyOrder.getBillNumber());
                    activity.startActivity(intent);
                }
            });
        } else {//本人
            holder.binding.menu1.setVisibility(View.VISIBLE);
            // Mirror of the second-group reset: hide every first-group action, then reveal only
            // those allowed for this state.
            holder.binding.menu2.setVisibility(View.GONE);
            holder.binding.menu1ItemEdit.setVisibility(View.GONE);
            holder.binding.menu1ItemReedit.setVisibility(View.GONE);
            holder.binding.menu1ItemDelete.setVisibility(View.GONE);
            // State "1" is the only state that offers both edit and delete.
            if ("1".equals(easyOrder.getCheckstate())) {
                holder.binding.menu1ItemEdit.setVisibility(View.VISIBLE);
                holder.binding.menu1ItemEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, AddOrEditPreRegistActivity.class);
                        // Unlike resubmit, edit sends no "resubmit" extra, so the two launches
                        // differ only in that extra.
                        intent.putExtra("oper_type", 2);
                        intent.putExtra("position", position);
                        intent.putExtra("billNumber", easyOrder.getBillNumber());
                        activity.startActivityForResult(intent, 111);
                    }
                });
                holder.binding.menu1ItemDelete.setVisibility(View.VISIBLE);
                holder.binding.menu1ItemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first delete click on any row creates the popup, and later clicks
                        // reuse it.
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(activity);
                        }
                        // The confirm listener dismisses and then deletes; the cancel listener
                        // only dismisses.
                        ptpw.showPopupWindow(activity.getMenu(), "是否删除？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                // The bill number identifies the record to delete, and position is
                                // passed along with it to the view model.
                                orderManagerViewModel.deleteOrderPreRegistration(TornevelContext.getInstance().getCurrentUser().getToken(), easyOrder.getBillNumber(), position);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            } else if ("3".equals(easyOrder.getCheckstate())) {
                holder.binding.menu1ItemReedit.setVisibility(View.VISIBLE);
                holder.binding.menu1ItemReedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, AddOrEditPreRegistActivity.class);
                        intent.putExtra("oper_type", 2);
                        intent.putExtra("resubmit", "1");
                        intent.putExtra("position", position);
                        intent.putExtra("billNumber", easyOrder.getBillNumber());
                        activity.startActivityForResult(intent, 111);
                    }
                });
            } else if ("5".equals(easyOrder.getCheckstate())) {
                holder.binding.menu1ItemReedit.setVisibility(View.VISIBLE);
                holder.binding.menu1ItemReedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, AddOrEditPreRegistActivity.class);
                        intent.putExtra("oper_type", 2);
                        intent.putExtra("resubmit", "1");
                        intent.putExtra("position", position);
                        intent.putExtra("billNumber", easyOrder.getBillNumber());
                        activity.startActivityForResult(intent, 111);
                    }
                });
            }
            // As in the second group, the view action is available whatever the state.
            holder.binding.menu1ItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AddOrEditPreRegistActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("billNumber", easyOrder.getBillNumber());
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder can reach row views directly without looking
     * them up.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemPreRegistManagerBinding binding;

        public ItemViewHolder(@NonNull ItemPreRegistManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
