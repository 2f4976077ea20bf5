/*
 * Keeps the document to show in the file field, which displayFile sets. displayFile is normally
 * called by the listener that show() invokes. A full-size centred TextView shows the file's name
 * and size, or a not-found message, and its click runs openFile. openFile sends a VIEW intent with
 * a FileProvider content URI. onStopDisplay forgets the file, so later taps do nothing.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows a document: show() asks the listener for the file (which may first be downloaded), then
 * displayFile names it; a tap hands it to an app of the device that opens its kind of file.
 */
public class SuperFileView extends FrameLayout {
    private final TextView textView;
    private OnGetFilePathListener onGetFilePathListener;
    /**
     * Null until displayFile runs. A missing file is still stored, so openFile checks that it
     * exists again.
     */
    private File file;

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView mSuperFileView);
    }

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile();
            }
        });
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    public void show() {
        // Without a listener show() does nothing. The listener is expected to call displayFile,
        // possibly after a download.
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        this.file = file;
        if (file == null || !file.exists()) {
            textView.setText("文件不存在");
            return;
        }
        // Size in whole kilobytes, rounded down: 1536 bytes shows 1KB, and anything under 1024
        // bytes shows 0KB.
        textView.setText(file.getName() + "\n" + (file.length() / 1024) + "KB\n点击打开");
    }

    private void openFile() {
        if (file == null || !file.exists()) {
            return;
        }
        String name = file.getName();
        // The text after the last dot, lower-cased: "Report.PDF" gives "pdf". A name without a dot
        // gives "", which finds no MIME type.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                getContext().getPackageName() + ".fileprovider", file), mime == null ? "*/*" : mime);
        // NEW_TASK is needed because the context need not be an Activity. The read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            WinToast.toast(getContext(), "没有可以打开此文件的应用");
        }
    }

    public void onStopDisplay() {
        file = null;
    }
}
