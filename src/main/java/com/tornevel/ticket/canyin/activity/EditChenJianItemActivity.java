/*
 * Edits one record passed in through the intent: its check items and its hege choice are put into
 * the form, and saving sends the edited record back through the view model. initData fills the
 * shared `choosed` set from the record's bracketed item string, sets the radio images and only
 * then requests the "晨检项目" dictionary, so the buttons built from the response can start
 * highlighted. The dictionary response adds one toggle button per entry to `stateLayout` and hands
 * their ids to `flow`. Save joins `choosed` back into a bracketed string and calls
 * `editMorningCheck`; its response returns result 222 and closes the screen.
 */
package com.tornevel.ticket.canyin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.ChenJian2;
import com.tornevel.ticket.canyin.model.AddOrEditChenJianViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityEditChenjianBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class EditChenJianItemActivity extends BaseActivity implements View.OnClickListener {
    private ActivityEditChenjianBinding binding;

    @Override
    public View getContentView(View view) {
        binding = ActivityEditChenjianBinding.bind(view);
        return binding.getRoot();
    }

    private User user;
    private AddOrEditChenJianViewModel viewModel;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int position = -1;
    /**
     * Reused buffer for building the saved item list; it is emptied at the start of every save so
     * earlier taps leave nothing behind.
     */
    private StringBuffer checkitems = new StringBuffer();
    /**
     * Holds the dictionary values, not keys, of the selected items; being a set, repeats in the
     * incoming string collapse, so "[a,a,b]" counts as 2.
     */
    private HashSet<String> choosed = new HashSet<>();
    /**
     * Always holds the tag string of whichever radio image is selected; "0" only until initData
     * replaces it from the record.
     */
    private String isHege = "0";
    /**
     * The record being edited; its id and day are sent back unchanged on save, and initData reads
     * it without a null check, so the "data" extra must be present.
     */
    private ChenJian2 chenJian2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chenjian, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        position = getIntent().getIntExtra("position", -1);
        chenJian2 = (ChenJian2) getIntent().getSerializableExtra("data");
        // init must run first because it creates the view model that initData's dictionary request
        // goes through.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditChenJianViewModel.class);
        // BaseObserver hands each HTTP result over with a key; only the dictionary load and the
        // save result are acted on here.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String key, HttpDataResult obj) {
                // Any exception while parsing or adding buttons is caught and printed, which can
                // leave the grid partly built.
                JSONObject jsonObject = (JSONObject) obj.getObj();
                try {
                    if ("getDictionary".equals(key)) {
                        String result = jsonObject.getString("result");
                        Type type = new TypeToken<List<Dictionary>>() {
                        }.getType();
                        // Each entry is shown by its key, while selection is tracked by its value.
                        ArrayList<Dictionary> dictionaries = gson.fromJson(result, type);
                        int len = dictionaries.size();
                        // Collects generated view ids so the flow helper can lay out every button
                        // once the loop ends.
                        int ids[] = new int[len];
                        for (int i = 0; i < len; i++) {
                            Dictionary dictionary = dictionaries.get(i);
                            TextView textView = new TextView(context);
                            textView.setBackgroundResource(R.drawable.shape_system_btn_6);
                            textView.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(dictionary.getKey());
                            // The tag carries the Dictionary so the click handler can recover
                            // which entry was tapped.
                            textView.setTag(dictionary);
                            // toggles the item in the chosen set and updates its look
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Dictionary dictionary = (Dictionary) v.getTag();
                                    TextView textView = (TextView) v;
                                    // Already chosen: revert to the plain style and remove the
                                    // value; otherwise highlight and add it. The count label is
                                    // refreshed after either branch.
                                    if (choosed.contains(dictionary.getValue())) {
                                        textView.setBackgroundResource(R.drawable.shape_system_btn_6);
                                        textView.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                                        choosed.remove(dictionary.getValue());
                                    } else {
                                        textView.setBackgroundResource(R.drawable.shape_system_btn_5);
                                        textView.setTextColor(context.getResources().getColor(R.color.white));
                                        choosed.add(dictionary.getValue());
                                    }
                                    binding.chenjianCount.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), String.valueOf(choosed.size())));
                                }
                            });
                            // Values already chosen by initData start in the highlighted style.
                            if (choosed.contains(dictionary.getValue())) {
                                textView.setBackgroundResource(R.drawable.shape_system_btn_5);
                                textView.setTextColor(context.getResources().getColor(R.color.white));
                            }
                            // Each button is a fixed 75 by 32 dp cell, converted to pixels.
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dip2px(75.0F), ScreenUtil.dip2px(32.0F));
                            ids[i] = View.generateViewId();
                            textView.setId(ids[i]);
                            binding.stateLayout.addView(textView, layoutParams);
                        }
                        binding.flow.setReferencedIds(ids);
                    } else if ("editMorningCheck".equals(key)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        setTitle(getResources().getString(R.string.edit_chenjian));
        binding.hegeYe.setOnClickListener(this);
        binding.hegeNo.setOnClickListener(this);
        // Only a hege of "0" selects hegeYe; any other value, null included, selects hegeNo.
        // isHege comes from the button's tag, not from hege itself.
        if ("0".equals(chenJian2.getHege())) {
            isHege = binding.hegeYe.getTag().toString();
            binding.hegeYe.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.hegeNo.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else {
            isHege = binding.hegeNo.getTag().toString();
            binding.hegeYe.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.hegeNo.setImageResource(R.mipmap.icon_radio_checked_1);
        }
        if (!TextUtils.isEmpty(chenJian2.getCheckitems())) {
            // check items come as "[a,b,c]"
            String key = chenJian2.getCheckitems().substring(1, chenJian2.getCheckitems().length() - 1);
            String[] ss = key.split(",");
            for (int i = 0; i < ss.length; i++) {
                choosed.add(ss[i]);
            }
        }
        // Shows the preselected count before the dictionary buttons exist.
        binding.chenjianCount.setText(String.format(getString(R.string.activity_add_or_edit_chenjian_7), String.valueOf(choosed.size())));
        binding.btnSave.setOnClickListener(this);
        // Requested last, after `choosed` is filled, so the response can mark the existing
        // selections.
        viewModel.getDictionary(user.getToken(), "晨检项目");
    }

    @Override
    public void onClick(View v) {
        // One listener serves both radio images and the save button, told apart by view id.
        int id = v.getId();
        if (id == R.id.hege_ye) {
            isHege = binding.hegeYe.getTag().toString();
            binding.hegeYe.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.hegeNo.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (id == R.id.hege_no) {
            isHege = binding.hegeNo.getTag().toString();
            binding.hegeYe.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.hegeNo.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (id == R.id.btn_save) {
            // An empty selection blocks saving with a toast.
            if (choosed.size() <= 0) {
                WinToast.toast(context, "检测项目不能为空");
                return;
            }
            checkitems.setLength(0);
            Iterator<String> it = choosed.iterator();
            while (it.hasNext()) {
                String str = it.next();
                // Each value gets a leading comma and substring(1) drops the first: {a,b} becomes
                // ",a,b" and then "[a,b]". The order follows HashSet iteration, not tap order.
                checkitems.append(",").append(str);
            }
            String items = "[" + checkitems.substring(1) + "]";
            // isHege is sent as the selected button's tag string.
            viewModel.editMorningCheck(user.getToken(), chenJian2.getId(), items, isHege, chenJian2.getDay());
        }
    }
}
