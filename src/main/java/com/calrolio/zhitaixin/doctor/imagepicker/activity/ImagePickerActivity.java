/*
 * Lets the user pick album images or take a photo, and hands the chosen file paths back to the
 * caller. onCreate wires the title bar, a four-column grid and the storage permission check, and
 * loadImages fills imagePaths from the media store. The grid adapter and listener objects call
 * back into toggleSelect, previewImages and openCamera, and every exit that carries a result goes
 * through finishWithResult. imagePaths and selectedPaths are the shared state: the adapter reads
 * both on each bind, and each selection change is followed by notifyDataSetChanged so the check
 * marks stay current.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.adapter.ImageGridAdapter;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.PickerBackListener;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.PickerConfirmListener;

import java.io.File;
import java.util.ArrayList;

import base.BaseActivity;
import model.ImageItem;
import picker.ImagePickerSettings;

/**
 * 图片选择页：按 {@link ImagePickerSettings} 列出相册图片（第一格可为拍照），
 * 选好后以 ArrayList&lt;String&gt; 文件路径放在 extra "selectItems" 中返回 RESULT_OK。
 */
public class ImagePickerActivity extends BaseActivity {
    /**
     * Key under which the caller finds the selected paths; finishWithResult uses it for both album
     * and camera results.
     */
    public static final String EXTRA_SELECT_ITEMS = "selectItems";
    /** 与清单中 ImagePickerProvider 的 authorities 一致 */
    public static final String AUTHORITY = "com.calrolio.zhitaixin.doctor.imagepicker.provider";
    /**
     * The three request codes differ so the result and permission callbacks can tell camera
     * output, the storage grant and the camera grant apart.
     */
    public static final int REQUEST_CAMERA = 3001;
    public static final int REQUEST_STORAGE_PERMISSION = 3002;
    public static final int REQUEST_CAMERA_PERMISSION = 3003;

    /**
     * The ImagePickerSettings singleton, read once in onCreate; the adapter also reads showCamera,
     * imageLoader and previewEnabled through this field.
     */
    public ImagePickerSettings settings;
    /** 相册中的图片路径，新的在前 */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    /** 已选图片路径，按选择顺序 */
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public ImageGridAdapter adapter;
    public TextView confirmView;
    /** 拍照输出文件 */
    public File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        settings = ImagePickerSettings.getInstance();

        ((TextView) findViewById(R.id.tvTitle)).setText(settings.title);
        findViewById(R.id.tvBack).setOnClickListener(new PickerBackListener(this));
        confirmView = (TextView) findViewById(R.id.tvConfirm);
        confirmView.setOnClickListener(new PickerConfirmListener(this));
        // confirmView must be assigned before this call, which fills it with the current count,
        // zero on first run.
        updateConfirm();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvImages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is created before the permission check because loadImages ends by notifying
        // it.
        adapter = new ImageGridAdapter(this);
        recyclerView.setAdapter(adapter);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Without the grant the grid starts empty; loading resumes in
            // onRequestPermissionsResult once the user allows it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * 从媒体库读出全部图片的文件路径，新的在前；不显示 GIF 时跳过 GIF。
     */
    public void loadImages() {
        // Cleared first so that a repeated load does not duplicate entries.
        imagePaths.clear();
        // Column 0 is the file path and column 1 the MIME type, which getString(0) and
        // getString(1) below rely on.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // With showGif off, entries whose MIME type is image/gif are skipped; all other
                // types are kept.
                if (!settings.showGif && "image/gif".equals(cursor.getString(1))) {
                    continue;
                }
                imagePaths.add(path);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点选一张图片：已选则取消；未满 maxCount 则选中。单选时选中即返回。
     */
    public void toggleSelect(String path) {
        // Deselection is checked first, so a selected image can still be removed when the limit
        // has been reached. Example with maxCount 3 and three images selected: tapping a fourth
        // shows the limit toast and changes nothing, while tapping a selected one removes it.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= settings.maxCount) {
            Toast.makeText(this, getString(R.string.picker_max_count, settings.maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedPaths.add(path);
            // In single-select mode the first pick returns at once with a one-item list, without
            // the confirm button.
            if (!settings.multiSelect) {
                finishWithResult();
                return;
            }
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    public void updateConfirm() {
        // Fills picker_confirm_count with the selected count and maxCount, for example 2 and 9.
        confirmView.setText(getString(R.string.picker_confirm_count, selectedPaths.size(), settings.maxCount));
    }

    /** 从第 position 张起全屏预览相册图片 */
    public void previewImages(int position) {
        // Wraps every album path, not only the selected ones, so position is an index into
        // imagePaths; the adapter has already removed the camera cell offset.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : imagePaths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        ImagePreActivity.start(this, items, position);
    }

    /**
     * 拍照：照片写到应用的图片目录，经 ImagePickerProvider 交给相机应用。
     */
    public void openCamera() {
        // Without camera permission this asks for it and stops; after a grant,
        // onRequestPermissionsResult calls this method again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name carries the current time in milliseconds, so each shot gets a new file in the
        // app's external pictures directory.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The file is exposed through FileProvider under AUTHORITY, and the write and read grants
        // on the intent let the camera app fill that URI.
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 以已选路径结束本页 */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_SELECT_ITEMS, selectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍到的照片直接作为唯一结果返回
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // A photo replaces any album selection and is returned alone, using the cameraFile
            // that openCamera set.
            selectedPaths.clear();
            selectedPaths.add(cameraFile.getAbsolutePath());
            finishWithResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since each request asks for a single permission;
        // a refusal shows the same toast for either request.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            Toast.makeText(this, R.string.picker_no_permission, Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            loadImages();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            openCamera();
        }
    }
}
