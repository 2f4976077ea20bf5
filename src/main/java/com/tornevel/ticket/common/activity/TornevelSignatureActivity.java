/*
 * Captures a handwritten signature, saves it as a PNG in the app's "signature" directory, uploads
 * it, and returns the uploaded file's server path to the caller. Tapping the confirm button starts
 * the save, and SignatureView reports the outcome through callBack. callBack then runs the upload
 * and finishes with RESULT_OK and a "path" extra. A progress dialog spans both steps: it is shown
 * before the save, dismissed in callBack, and shown again for the upload.
 */
package com.tornevel.ticket.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.SignatureView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TornevelSignatureActivity extends TornevelBaseActivity implements SignatureView.SaveFileCallBack,View.OnClickListener{

    private SignatureView sign_view;
    private TextView reset,sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature,true);
        setTitle("签名");
        sign_view = (SignatureView) findViewById(R.id.sign_view);
        reset = (TextView)findViewById(R.id.reset);
        sure = (TextView)findViewById(R.id.sure);

        sure.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    @Override
    public void callBack(boolean isSuccess, String path) {
        // Closes the dialog opened when the confirm button was tapped, whether or not the save
        // worked.
        LoadingDialog.dismissProgressDialog();
        if (isSuccess){
            LoadingDialog.showProgressDialog(TornevelSignatureActivity.this,"加载中");
            final List<String> filePath = new ArrayList<>();
            filePath.add(path);
            // The upload API takes a list, and this list holds a single entry: the file just
            // saved.
            HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), filePath, new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    LoadingDialog.dismissProgressDialog();
                    if (jsonObject!=null){
                        try {
                            if (jsonObject.getString("status").equals("0")){
                                JSONArray array = jsonObject.getJSONArray("result");
                                // Only the first element of "result" is read; an empty array
                                // throws and ends in the data-error toast.
                                JSONObject object =  array.getJSONObject(0);
                                Intent intent = new Intent();
                                intent.putExtra("path",object.getString("filePath"));
                                // The caller gets the server-side "filePath" under "path", not the
                                // local file path.
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }else {
                                WinToast.toast(TornevelSignatureActivity.this,jsonObject.getString("errorMsg"));
                            }
                        }catch (Exception e){
                            WinToast.toast(TornevelSignatureActivity.this,R.string.system_reponse_data_error);
                        }
                    }else {
                        WinToast.toast(TornevelSignatureActivity.this,R.string.system_reponse_null);
                    }
                }

            });

        }else {
            WinToast.toast(this,"缓存签名失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before sign_view was assigned; release frees the
        // view's drawing resources.
        if (sign_view!=null){
            sign_view.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;
            case R.id.reset:
                sign_view.resetDraw();
                break;
            case R.id.sure:
                LoadingDialog.showProgressDialog(TornevelSignatureActivity.this);
                // The file name is fixed, so each confirm overwrites the previous signature.png
                // before uploading.
                String path = TornevelContext.getInstance().getFileSysDir("signature") +File.separator+ "signature.png";
                sign_view.saveDraw(path,this);
                break;
        }
    }
}
