/*
 * Lets the user draw a signature, saves it as a PNG and uploads it, then hands the server's stored
 * path back to the calling screen. Tapping reset clears the SignatureView. Tapping confirm asks
 * the view to write the drawing to a file and report back through callBack. On a successful save,
 * callBack uploads that single file with the current user's token. When the server answers with
 * status "0", it returns the first result's filePath as the "path" extra with RESULT_OK and
 * finishes.
 */
package com.tornevel.ticket.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.SignatureView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivitySignatureBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignatureActivity extends BaseActivity implements View.OnClickListener,
        SignatureView.SaveFileCallBack {
    private User user;

    private ActivitySignatureBinding binding;

    @Override
    public View getContentView(View view) {
        // Keeps the binding so the other methods can reach the signature view and the two buttons.
        binding = ActivitySignatureBinding.bind(view);
        return binding.getRoot();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        init();
        initData();
    }

    private void initData() {
        setTitle(getResources().getString(R.string.activity_signature_0));
        binding.sure.setOnClickListener(this);
        binding.reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.reset) {
            binding.signView.resetDraw();
        } else if (id == R.id.sure) {
            // The file name is fixed, so each confirm writes to the same signature.png under the
            // signature directory and replaces any earlier drawing there.
            String filePath = TornevelContext.getInstance().getFileSysDir("signature")
                    + File.separator + "signature.png";
            binding.signView.saveDraw(filePath, SignatureActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the signature view release what it holds once the screen is being destroyed.
        binding.signView.release();
    }

    @Override
    public void callBack(boolean success, String filePath) {
        // When saving fails, nothing is shown and the screen stays open.
        if (success) {
            LoadingDialog.showProgressDialog(context, "加载中");
            List<String> filePathList = new ArrayList<>();
            filePathList.add(filePath);
            HttpManager.WorkHttp().uploadFile(TornevelContext
                    .getInstance().getCurrentUser().getToken(), filePathList, new ResultCallback(context) {
                @Override
                public void onSuccess(JSONObject reseponse) {
                    LoadingDialog.dismissProgressDialog();
                    if (reseponse != null) {
                        try {
                            // Only status "0" counts as success; any other value shows the
                            // server's errorMsg and keeps the screen open so the user can try
                            // again.
                            if (reseponse.getString("status").equals("0")) {
                                JSONArray inArray = reseponse.getJSONArray("result");
                                // Only the first entry is read, matching the one file sent; a
                                // missing key or an empty array throws and lands in the catch
                                // below, which shows a data-error toast.
                                JSONObject object = inArray.getJSONObject(0);
                                Intent intent = new Intent();
                                intent.putExtra("path", object.getString("filePath"));
                                SignatureActivity.this.setResult(RESULT_OK, intent);
                                SignatureActivity.this.finish();
                            } else {
                                WinToast.toast(SignatureActivity.this.context, reseponse.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            WinToast.toast(SignatureActivity.this.context, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(SignatureActivity.this.context, R.string.system_reponse_null);
                    }
                }
            });
        }
    }

    private void init() {

    }


}
