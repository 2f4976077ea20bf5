/*
 * Full-screen filter popup offering a choice of upload status and a date range. Confirm passes
 * these to the caller's PopupWindowRefreshUI. The first showPopupWindow call fills the list, and
 * refreshUI builds chips that the flow helper arranges and that share the current selection. The
 * date fields start as the three months up to today and open one reusable DateTimePopupWindow
 * each. Cancel, the delete button and backdrop taps only dismiss.
 */
package com.tornevel.ticket.work.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.PopupwindowPdkManagerBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PdkManagerPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private ArrayList<Dictionary> list = new ArrayList<>();
    private PopupWindowRefreshUI refreshUI;
    private PopupwindowPdkManagerBinding binding;
    /**
     * Chip the user picked, with its Dictionary as tag. It is null until the first tap, and then
     * confirm sends null.
     */
    public TextView current;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private DateTimePopupWindow dtpw;
    private DateTimePopupWindow dtpw2;

    public PdkManagerPopupWindow(
            AppCompatActivity activity,
            PopupWindowRefreshUI popupWindowRefreshUI
    ) {
        super(activity);
        this.refreshUI = popupWindowRefreshUI;
        binding = PopupwindowPdkManagerBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());

        binding.btnSure.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);
        binding.dateStart.setOnClickListener(this);
        binding.dateEnd.setOnClickListener(this);
        // A tap on the full-screen root that no child handles dismisses the window.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The end field gets today's date, and the start field the date three months back.
        // Calendar clamps that to the last valid day, so the 31st becomes the 30th in a 30-day
        // month.
        Calendar c = Calendar.getInstance();
        binding.dateEnd.setText(sdf.format(c.getTime()));
        c.add(Calendar.MONTH, -3);
        binding.dateStart.setText(sdf.format(c.getTime()));
    }

    public String dateStart() {
        return binding.dateStart.getText().toString();
    }

    public String dateEnd() {
        return binding.dateEnd.getText().toString();
    }

    /**
     * Stored anchor used later by refreshUI and by the date pickers.
     */
    View parent;
    @Override
    public void showPopupWindow(View parent) {
        this.parent = parent;
        // Filling the list only when empty keeps repeated shows from adding a second set of chips.
        if (list.size() == 0) {
            refreshData();
        }
        super.showPopupWindow(parent);
    }

    /**
     * Labels come from the keys and codes from the values. The first entry carries an empty value,
     * distinct from "0" and "1".
     */
    public void refreshData() {
        Dictionary dictionary = new Dictionary();
        dictionary.setKey("全部");
        dictionary.setValue("");
        list.add(dictionary);

        dictionary = new Dictionary();
        dictionary.setKey("已上传");
        dictionary.setValue("0");
        list.add(dictionary);

        dictionary = new Dictionary();
        dictionary.setKey("未上传");
        dictionary.setValue("1");
        list.add(dictionary);

        refreshUI();
    }

    /**
     * Creates a chip per entry inside its own LinearLayout, with 15 dp top padding and a generated
     * id. Those ids are handed to the flow helper, since it lays out only referenced views. It
     * then shows the window at the stored parent, which must already hold the anchor.
     */
    public void refreshUI() {
        int count = list.size();
        int id[] = new int[count];
        for (int i = 0; i < count; i++) {
            Dictionary dictionary = list.get(i);

            final TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.shape_system_btn_6);
            textView.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
            textView.setGravity(Gravity.CENTER);
            textView.setText(dictionary.getKey());
            textView.setTag(dictionary);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values decide identity: tapping a chip with a different value swaps the
                    // highlight from the old chip to the new one. A second tap on the selected
                    // chip does nothing.
                    if (current != null) {
                        Dictionary dic = (Dictionary) (view.getTag());
                        if (!(((Dictionary) (current.getTag())).getValue()).equals(dic.getValue())) {
                            current.setBackgroundResource(R.drawable.shape_system_btn_6);
                            current.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            current = (TextView) view;
                            current.setBackgroundResource(R.drawable.shape_system_btn_5);
                            current.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    } else {
                        current = (TextView) view;
                        current.setBackgroundResource(R.drawable.shape_system_btn_5);
                        current.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.dip2px(75.f),
                    ScreenUtil.dip2px(32.f)
            );

            LinearLayout linearLayout = new LinearLayout(context);
            id[i] = View.generateViewId();
            linearLayout.setId(id[i]);
            linearLayout.setPadding(0, ScreenUtil.dip2px(15.f), 0, 0);
            linearLayout.addView(textView, layoutParams);
            binding.stateLayout.addView(linearLayout);
        }
        binding.flow.setReferencedIds(id);
        super.showPopupWindow(parent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_sure) {
            // The popup is dismissed first, then the callback receives the chip's Dictionary and
            // both date texts as shown.
            dismiss();
            if (refreshUI != null) {
                refreshUI.refreshViewUI(
                        current != null ? (Dictionary) current.getTag() : null,
                        binding.dateStart.getText().toString(),
                        binding.dateEnd.getText().toString()
                );
            }
        } else if (v.getId() == R.id.delete_btn) {
            dismiss();
        } else if (v.getId() == R.id.date_start) {
            // Pickers are created lazily, one per field with the same date pattern, and reused.
            // Each one receives the field it edits as its target view.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(context, null, null, true);
                dtpw.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw.showPopupWindow(parent, binding.dateStart);
        } else if (v.getId() == R.id.date_end) {
            if (dtpw2 == null) {
                dtpw2 = new DateTimePopupWindow(context, null, null, true);
                dtpw2.setDateTimeFormat(new SimpleDateFormat("yyyy-MM-dd"));
            }
            dtpw2.showPopupWindow(parent, binding.dateEnd);
        }
    }
}
