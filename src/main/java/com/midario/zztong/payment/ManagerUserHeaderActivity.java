/*
 * Shows the user's avatar and replaces it with a photo from the gallery or the camera. Both
 * sources end in the system crop action (request 11), which is asked for a 300x300 square and
 * returns the bitmap in its extras. That bitmap is displayed at once, kept in avatarBitmap and
 * handed to HeaderSaveTask on NfcManager.executor. The avatar file at AppConfig.avatarPath is read
 * at startup and when the header is tapped, which opens it in BigPictrueActivity. On back, a newly
 * cropped avatar is returned as bytes under "data" with RESULT_CANCELED; otherwise RESULT_OK comes
 * back with no data.
 */
package com.midario.zztong.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.midario.framework.AppConfig;
import com.midario.framework.emv.NfcManager;
import com.midario.zztong.hp.message.ImageFiles;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.CustomImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ManagerUserHeaderActivity extends ZZTong {

    private CustomImageView headerIcon;
    private LinearLayout selectGalleryLayout;
    private LinearLayout takePhotoLayout;

    /**
     * Set only by a crop result; non-null tells the back key to return the new avatar.
     */
    Bitmap avatarBitmap = null;

    /**
     * Packs the bitmap as bytes from ImageFiles.bitmapToBytes under the "data" key and ends the
     * screen with RESULT_CANCELED.
     */
    void saveAndFinish(Bitmap bm) {
        Intent inte = new Intent();
        Bundle b = new Bundle();
        b.putByteArray("data", ImageFiles.bitmapToBytes(bm));
        inte.putExtras(b);
        setResult(Activity.RESULT_CANCELED, inte);
        finish();
    }

    /**
     * return-data true makes the crop screen put the bitmap in the "data" extra that case 11
     * reads; callers pass 300, giving a 300x300 result.
     */
    private void startCrop(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 11);

    }

    /**
     * Hands the save to a shared executor rather than doing it on the UI thread.
     */
    private void uploadAvatar(Bitmap bm) {

        Runnable task = new HeaderSaveTask(this, bm);
        NfcManager.executor.execute(task);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to AppConfig.avatarPath. Case 13 crops that file, and
        // loadSavedAvatar later reads the same path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.avatarPath)));
        startActivityForResult(intent, 13);
    }

    /**
     * The picked image's content Uri comes back in the result data and is cropped in case 12.
     */
    private void openGallery() {
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 12);
    }

    /**
     * Used on back when nothing new was cropped; it ends with RESULT_OK and no result intent.
     */
    final void finishCancelled() {
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks, then decodes it. It returns null if
     * the file is missing or any exception is thrown while reading or decoding.
     */
    private Bitmap loadSavedAvatar() {
        File avatarFile = new File(AppConfig.avatarPath);
        try {
            if (avatarFile.exists()) {
                int bufferSize = 1024;
                FileInputStream in = new FileInputStream(avatarFile);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[bufferSize];
                for (int len = 0; (len = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
                return ImageFiles.decodeBitmap(out.toByteArray());
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public MenuItem getTitleBarMenu() {
        return new MenuItem(getString(R.string.txt_titile_userheader), true, //
                new ManagerHeaderClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Crop result: only the presence of data and extras is checked, not resultCode, before the
        // bitmap is shown and saved.
        case 11:

            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {

                    // 获取到裁剪后的图像  
                    avatarBitmap = (Bitmap) extras.getParcelable("data");
                    BitmapDrawable draw = new BitmapDrawable(avatarBitmap);
                    headerIcon.setImageDrawable(draw);

                    uploadAvatar(avatarBitmap);
                }
            }
            break;

        // Gallery result: the picked Uri is sent to the crop screen at 300 pixels.
        case 12:
            if (data != null) {
                Uri uri = data.getData();
                // 调用剪切功能  
                startCrop(uri, 300);
            }
            break;
        // Camera result: only RESULT_OK goes on, and it crops the file the camera wrote at
        // avatarPath instead of anything in data.
        case 13:
            if (resultCode == Activity.RESULT_OK) {
                startCrop(Uri.fromFile(new File(AppConfig.avatarPath)), 300);
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The full-size view opens only when a saved avatar file exists and decodes; otherwise the
        // tap does nothing.
        if (view.getId() == R.id.header_icon) {
            Intent intent = new Intent(this, BigPictrueActivity.class);
            Bundle bundle = new Bundle();
            Bitmap bitmap = loadSavedAvatar();
            if (bitmap != null) {
                bundle.putByteArray("data", ImageFiles.bitmapToBytes(bitmap));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.relea_select_grally) {
            openGallery();
        } else if (view.getId() == R.id.relea_take_photo) {
            openCamera();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userheader);

        super.onCreate(savedInstanceState);

        headerIcon = (CustomImageView) findViewById(R.id.header_icon);
        headerIcon.setOnClickListener(this);
        selectGalleryLayout = (LinearLayout) findViewById(R.id.relea_select_grally);
        selectGalleryLayout.setOnClickListener(this);
        takePhotoLayout = (LinearLayout) findViewById(R.id.relea_take_photo);
        takePhotoLayout.setOnClickListener(this);

        // Without a saved avatar file the image view keeps whatever the layout gives it.
        Bitmap bitmap = loadSavedAvatar();

        if (bitmap != null) {
            headerIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here so that a newly cropped avatar is handed back to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (avatarBitmap != null) {
                saveAndFinish(avatarBitmap);
            } else {
                finishCancelled();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
