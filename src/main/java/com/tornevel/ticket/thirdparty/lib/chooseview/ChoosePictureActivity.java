/*
 * Shows every picture path from MediaStore in a three-column grid, newest first. Each tap toggles
 * that path in the selection, up to max. The done button returns the chosen paths, in tap order,
 * under "data" with RESULT_OK. The back button just finishes, which leaves the default cancelled
 * result. The list is loaded once, on the main thread, before the layout is built.
 */
package com.tornevel.ticket.thirdparty.lib.chooseview;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.view.WinToast;

import org.xutils.x;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's albums: the pictures are shown newest first, a tap ticks one
 * (at most "max", default 9); the done button returns the paths as the string list "data" with
 * RESULT_OK.
 */
public class ChoosePictureActivity extends AppCompatActivity {
    /**
     * Filled once by loadImages, in the cursor's newest-first order.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Kept in tap order; unticking removes the path from wherever it sits.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private TextView doneView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A max of 0 or less makes every new tick fail the limit check and show the toast.
        max = getIntent().getIntExtra("max", 9);
        loadImages();

        // 12dp in pixels, used for the bar's text padding.
        final int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setPadding(pad, pad, pad, pad);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("选择图片");
        doneView = new TextView(this);
        doneView.setPadding(pad, pad, pad, pad);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(doneView);
        layout.addView(bar);

        // Three square cells per row; a 1080 px wide screen gives 360 px cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell;
                ImageView image;
                // A recycled cell is reused as is, relying on its first child being the ImageView
                // created below.
                if (convertView instanceof FrameLayout) {
                    cell = (FrameLayout) convertView;
                    image = (ImageView) cell.getChildAt(0);
                } else {
                    cell = new FrameLayout(ChoosePictureActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    image = new ImageView(ChoosePictureActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                String path = images.get(position);
                // xUtils loads the picture asynchronously into the view, so scrolling does not
                // wait on file reads.
                x.image().bind(image, path);
                boolean chosen = selected.contains(path);
                // The 6 px padding, in pixels rather than dp, lets the blue background show as a
                // frame around a chosen picture.
                cell.setPadding(chosen ? 6 : 0, chosen ? 6 : 0, chosen ? 6 : 0, chosen ? 6 : 0);
                cell.setBackgroundColor(chosen ? Color.parseColor("#448BFE") : Color.TRANSPARENT);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= max) {
                    WinToast.toast(ChoosePictureActivity.this, "最多只能选择" + max + "张图片");
                } else {
                    selected.add(path);
                }
                // Both the counter and the grid are refreshed, so the frames match the selection.
                refreshDone();
                adapter.notifyDataSetChanged();
            }
        });
        layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        // Sets the first label, for example "完成(0/9)" with the default max.
        refreshDone();
    }

    private void refreshDone() {
        doneView.setText("完成(" + selected.size() + "/" + max + ")");
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted with the most recently modified first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void done() {
        // With nothing chosen, a toast is shown and the screen stays open.
        if (selected.isEmpty()) {
            WinToast.toast(this, "请选择图片");
            return;
        }
        Intent intent = new Intent();
        // The extra gets a copy of the selection in tap order.
        intent.putStringArrayListExtra("data", new ArrayList<>(selected));
        setResult(RESULT_OK, intent);
        finish();
    }
}
