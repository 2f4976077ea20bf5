package com.tornevel.ticket.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityCaptureBinding;

/**
 * The code scanner: shows the camera frame with the viewfinder. The camera is a device of its
 * own; when a decoded code is handed to handleDecode, the screen closes with RESULT_OK and the
 * code's text as the extra "RESULT". Back closes it with RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String RESULT = "RESULT";
    protected ActivityCaptureBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.viewfinderView.drawViewfinder();
    }

    /**
     * A code was read: hands its text back to the screen that opened the scanner.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        String text = result == null ? null : result.getText();
        if (TextUtils.isEmpty(text)) {
            WinToast.toast(this, "扫描失败!");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
