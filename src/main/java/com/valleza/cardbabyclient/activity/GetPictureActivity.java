/*
 * Lets the user pick a picture from a device folder or take one with the camera, then returns the
 * path of a downscaled JPEG copy as the "picture_url" result. On start, a background thread
 * queries MediaStore for JPEG and PNG images, groups them by parent folder (leaving out the
 * screenshot directory), counts image files per folder and keeps the folder with the most images.
 * A Handler then shows that folder in the grid on the main thread. Grid position 0 is an empty
 * placeholder that opens the camera, and other positions map to file names in currentDir. The
 * folder dialog swaps currentDir and rebuilds the grid list, and every chosen image is decoded,
 * compressed and written to one fixed file whose path is returned.
 */
package com.valleza.cardbabyclient.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.PhotoAdapter;
import com.valleza.cardbabyclient.dialog.ImageFolderDialog;
import com.valleza.cardbabyclient.model.ImageFloder;
import com.valleza.cardbabyclient.utils.ImageUtils;
import com.valleza.cardbabyclient.utils.PreferencesHelper;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ScreenshotHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_get_photos)
@SuppressWarnings("unused") public class GetPictureActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ImageFolderDialog.OnFolderSelectListener {
    /**
     * Request code for the camera; onActivityResult rebuilds the expected photo path from
     * ScreenshotHelper instead of reading it from the result Intent.
     */
    public static final int REQUEST_CAMERA = 0;
    /**
     * Preference key for a stored picture path; the crop result falls back to that stored path
     * when the cropped bitmap cannot be saved.
     */
    private static final String PICTURE_PATH_KEY = "KEY_GET_PICTURE_PATH";
    /**
     * Single output file shared by every selection: each save deletes and rewrites it, so the
     * returned path always points at the latest saved picture.
     */
    private static final String cropFilePath = ScreenshotHelper.SCREENSHOT_DIR.getAbsolutePath() + File.separator +
            "crop_image.jpg";
    /**
     * Static, so processPicturePath computes it once per process as half the screen width and
     * later instances reuse it.
     */
    private static int cropSize;

    // ui component
    @ViewInject(R.id.id_gv_photos) private GridView photoGrid;

    @ViewInject(R.id.id_tv_dir) private TextView dirNameText;
    @ViewInject(R.id.id_tv_count) private TextView photoCountText;
    /**
     * Built lazily on the first bottom-bar click and reused afterwards, so the folder name it
     * receives is the one current at that first click.
     */
    private ImageFolderDialog folderDialog;

    // adapter
    private PhotoAdapter photoAdapter;

    /**
     * Folder shown in the grid: set by the scan to the folder with the most images, then by folder
     * selection; null means no folder was found.
     */
    private File currentDir;
    /**
     * Largest per-folder image count seen; a later folder replaces currentDir only when its count
     * is strictly larger, so ties keep the earlier folder.
     */
    private int maxPhotoCount;

    /**
     * Grid entries; index 0 is always an empty placeholder for the camera cell, so real file names
     * start at index 1.
     */
    private List<String> photoNames;
    /**
     * Folder paths already counted; the cursor yields one row per image, so without this each
     * folder would be listed once per image.
     */
    private HashSet<String> scannedDirs = new HashSet<>();

    private List<ImageFloder> folders = new ArrayList<>();

    /**
     * Summed over all folders during the scan, then overwritten by showCurrentDir with the shown
     * folder's count only.
     */
    int totalPhotoCount = 0;

    /**
     * Lower-cased file names are matched against these endings; the third entry has no dot, so any
     * name ending in "jpeg" matches.
     */
    private String[] imageSuffixes = new String[] {".jpg", ".png", "jpeg",};

    /**
     * Target handed to ImageUtils.compressBitmapToSize; its unit is defined by that method.
     */
    private final int thumbSize = 20;

    public static final int REQUEST_CROP = 0x101;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideIndexButton();
        setTitleText("图片");
        photoGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Creates the screenshot directory first, because the output file and camera photos are
        // written inside it.
        ScreenshotHelper.ensureScreenshotDir();

        // Starts the asynchronous folder scan; the grid is filled only when the scan thread
        // reports back through the handler.
        scanPhotos();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ly_bottom:
                // currentDir stays null until the scan finds a folder, so the dialog is not
                // offered before then.
                if (currentDir == null) {
                    break;
                }
                if (folderDialog == null) {
                    folderDialog = new ImageFolderDialog(context, folders, "/" + currentDir.getName());
                    folderDialog.setListener(this);
                }
                folderDialog.show();

                break;
        }
    }

    @Override
    public void onFolderSelected(ImageFloder imageFloder) {
        currentDir = new File(imageFloder.getDir());

        // Clears the old entries and re-adds the placeholder so position 0 keeps opening the
        // camera.
        if (photoNames != null) {
            photoNames.clear();
            photoNames.add("");
        }

        // Lists the chosen folder with the same suffix filter as the scan; order is whatever
        // File.list returns.
        photoNames.addAll(Arrays.asList(currentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                filename = filename.toLowerCase();
                if (filename.endsWith(imageSuffixes[0]) || filename.endsWith(imageSuffixes[1]) || filename.endsWith
                        (imageSuffixes[2])) {
                    return true;
                } else {
                    return false;
                }
            }
        })));

        photoAdapter = new PhotoAdapter(GetPictureActivity.this, photoNames, R.layout
                .layout_photos_gridview_item, currentDir.getAbsolutePath());
        photoGrid.setAdapter(photoAdapter);
        // Shows the count recorded during the scan, not the size of the rebuilt list.
        photoCountText.setText(imageFloder.getCount() + "张");
        dirNameText.setText(imageFloder.getName());
        folderDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the picker open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                try {
                    // The camera photo is expected under ScreenshotHelper.getFileName() in the
                    // screenshot directory; any exception while processing it leaves the activity
                    // open.
                    String path = ScreenshotHelper.SCREENSHOT_DIR.getAbsolutePath() + File.separator +
                            ScreenshotHelper.getFileName();
                    processPicturePath(path);
                } catch (Exception e) {
                }
            } else if (requestCode == REQUEST_CROP) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Reads the bitmap from the "data" extra; if saving fails or no extras arrive,
                    // the path stored under PICTURE_PATH_KEY is returned instead.
                    boolean result = saveBitmap((Bitmap) extras.getParcelable("data"));
                    if (result) {
                        returnPicturePath(cropFilePath);
                    } else {
                        returnPicturePath(PreferencesHelper.getString2(context, PICTURE_PATH_KEY));
                    }
                } else {
                    returnPicturePath(PreferencesHelper.getString2(context, PICTURE_PATH_KEY));
                }
            }
        }
    }

    /**
     * 返回图片路径
     */
    private void returnPicturePath(String picUrl) {
        // Result contract: a "picture_url" extra with RESULT_OK, after which this activity closes.
        Intent intent = new Intent();
        intent.putExtra("picture_url", picUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the placeholder inserted at the head of photoNames.
        if (position == 0) {
            ScreenshotHelper.openCamera(context, REQUEST_CAMERA);
        } else {
            // Grid positions index photoNames directly because the adapter was given this same
            // list.
            String url = currentDir.getAbsolutePath() + File.separator + photoNames.get(position);
            processPicturePath(url);
        }
    }

    /**
     * 保存本地图片
     */
    private void processPicturePath(String path) {
        // Example: a 1080-pixel-wide screen gives cropSize 540, so the decode is requested at 540
        // by 540.
        if (cropSize == 0) {
            cropSize = ScreenUtils.getScreenWidth(context) / 2;
        }

        Bitmap bitmap = ImageUtils.decodeSampledBitmapFile(path, cropSize, cropSize);
        boolean result = saveBitmap(bitmap);
        // When saving fails nothing is returned and the picker stays open for another choice.
        if (result) {
            returnPicturePath(cropFilePath);
        }
    }

    /**
     * 压缩后保存为图片文件
     */
    private boolean saveBitmap(Bitmap bitmap) {
        // Stays false for a null bitmap, a null compressed bitmap or any write error.
        boolean result = false;
        if (bitmap != null) {
            Bitmap _bitmap = ImageUtils.compressBitmapToSize(bitmap, thumbSize);
            if (_bitmap != null) {
                File file = new File(cropFilePath);
                // Removes the previous picture so the stream writes a fresh file.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Quality 100 here; the size reduction comes from compressBitmapToSize before
                    // this step.
                    _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 把位图输出到指定的文件中
                    fos.flush();
                    result = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream on both the success and error paths.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 进入照片裁剪界面
     */
    private void startCropActivity(final String path) {
        PreferencesHelper.putString(context, PICTURE_PATH_KEY, path);
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            intent.putExtra("crop", "true");// 可裁剪
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int width = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            int size = width / 2;
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true); // no face detection
            // 使用系统自带的裁剪功能
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            returnPicturePath(PreferencesHelper.getString2(context, PICTURE_PATH_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描拿到所有的图片
     */
    private void scanPhotos() {
        // 判断是否存在SD卡
        String state = Environment.getExternalStorageState();
        // Without mounted external storage the scan is skipped and the grid stays empty.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showGravityToast(context, "请确认是否存在SD卡");
            return;
        }

        // Hidden again by the handler once the scan thread finishes.
        showLoadingWithMessage(false, "载入中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = context.getContentResolver();

                // 只查询jpeg和png的图片
                Cursor cursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                String firstImagePath = null;

                // Rows arrive sorted by modification date ascending, so when folders tie for the
                // most images the one whose image comes first wins.
                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Leaves out any path containing the screenshot directory, including the
                    // output file and camera photos.
                    if (!path.contains(ScreenshotHelper.SCREENSHOT_DIR.getAbsolutePath())) {
                        if (firstImagePath == null) {
                            firstImagePath = path;
                        }
                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();

                        if (parentFile != null) {
                            String dirPath = parentFile.getAbsolutePath();
                            // Later images of an already counted folder are skipped.
                            if (scannedDirs.contains(dirPath)) {      // 已经扫描过的目录
                                continue;
                            }

                            scannedDirs.add(dirPath);

                            ImageFloder imageFolder = new ImageFloder();
                            imageFolder.setDir(dirPath);
                            // Records the first image met in cursor order for this folder.
                            imageFolder.setFirstImagePath(path);

                            // Counts files on disk by suffix rather than MediaStore rows, so the
                            // count can include files the media index does not hold.
                            String[] picNames = parentFile.list(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String filename) {
                                    filename = filename.toLowerCase();
                                    if (filename.endsWith(imageSuffixes[0]) ||
                                            filename.endsWith(imageSuffixes[1]) ||
                                            filename.endsWith(imageSuffixes[2])) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                            // File.list returns null when the folder cannot be read; that folder
                            // is skipped but stays marked as scanned.
                            if (picNames == null) {
                                continue;
                            }
                            int picSize = picNames.length;

                            totalPhotoCount += picSize;

                            imageFolder.setCount(picSize);
                            folders.add(imageFolder);

                            if (picSize > maxPhotoCount) {
                                maxPhotoCount = picSize;
                                currentDir = parentFile;
                            }
                        }
                    }
                }

                cursor.close();

                // 释放内存
                scannedDirs = null;

                // Hands the result to the main thread; the handler does not inspect the message
                // value.
                handler.sendEmptyMessage(272);
            }
        }).start();
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views; any
     * message hides the loader and shows currentDir.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            hideLoading();
            showCurrentDir();
        }
    };

    /**
     * 当子线程扫描完成图片之后，去显示扫描到的图片
     */
    private void showCurrentDir() {
        // Scan finished without any usable folder.
        if (currentDir == null) {
            ToastUtils.showGravityToast(context, "未扫描到任何图片");
            return;
        }

        // Fresh list with the camera placeholder at index 0.
        photoNames = new ArrayList<>();
        photoNames.add("");
        // Re-lists the folder from disk and filters by suffix again instead of reusing scan data.
        for (String name : currentDir.list()) {
            String lowerName = name.toLowerCase();
            if (!lowerName.endsWith(imageSuffixes[0]) && !lowerName.endsWith(imageSuffixes[1])
                    && !lowerName.endsWith(imageSuffixes[2])) {
                continue;
            }
            photoNames.add(name);
        }

        // Subtracts the placeholder: a folder with 12 images gives a list size of 13 and a count
        // of 12.
        totalPhotoCount = photoNames.size() - 1;
        photoAdapter = new PhotoAdapter(GetPictureActivity.this, photoNames, R.layout
                .layout_photos_gridview_item, currentDir.getAbsolutePath());
        photoGrid.setAdapter(photoAdapter);

        photoCountText.setText(totalPhotoCount + "张");
        // Shown with a leading slash, the same form passed to the folder dialog.
        dirNameText.setText("/" + currentDir.getName());
    }

}
