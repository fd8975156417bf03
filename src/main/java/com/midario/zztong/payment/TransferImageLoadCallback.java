/*
 * Routes images loaded for TransferSuccessed by their URL. The bill's extra URL fills the detail
 * image, scaled to screen width, and the bill's remark URL supplies the signature bitmap. The
 * image view and the activity are both held weakly, so a late load changes nothing once either is
 * gone. The exception is the supplement visibility update, which runs whenever the activity still
 * exists.
 */
package com.midario.zztong.payment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.ImageLoadListener;

import java.lang.ref.WeakReference;

class TransferImageLoadCallback implements ImageLoadListener {

    WeakReference<ImageView> imageRef;

    WeakReference<TransferSuccessed> transferSuccessRef;

    public TransferImageLoadCallback(final ImageView image, final TransferSuccessed transferSuccess) {
        imageRef = new WeakReference<ImageView>(image);
        transferSuccessRef = new WeakReference<TransferSuccessed>(transferSuccess);
    }

    @Override
    public void imageLoaded(Bitmap image, String url) {
        ImageView imageView = imageRef.get();
        TransferSuccessed transferSuccess = transferSuccessRef.get();
        if (imageView != null && transferSuccess != null) {
            // A URL equal to both extra and remark is handled by both branches. An empty URL
            // matches neither.
            if (!TextUtils.isEmpty(url) && url.equals(transferSuccess.bill.getExtra())) {
                DisplayMetrics dm = transferSuccess.getResources().getDisplayMetrics();
                // Overwrites dm with the current display's metrics before the width is read.
                transferSuccessRef.get().getWindowManager().getDefaultDisplay().getMetrics(dm);

                // 获取屏幕宽度
                int screenWidth = dm.widthPixels;
                // A null bitmap means the load failed. The detail image is hidden and the detail
                // list is shown instead, and setImageBitmap(null) then clears the view.
                if (image != null) {
                    image = AmountFormatter.scaleBitmap(image,
                            screenWidth);
                } else {
                    // hide iv_detail
                    ((ImageView) transferSuccess.findViewById(R.id.iv_detail))
                            .setVisibility(View.GONE);
                    // show detail list
                    transferSuccess.findViewById(R.id.transactiondetails)
                            .setVisibility(View.VISIBLE);
                }
                imageView.setImageBitmap(image);
            }

            if (!TextUtils.isEmpty(url) && url.equals(transferSuccess.bill.getRemark())) {
                // Stored even when null, so a failed load resets signatureBitmap. Only a real
                // bitmap makes the signature container clickable, with the activity as its
                // listener.
                transferSuccess.signatureBitmap = image;
                if (image != null) {
                    FrameLayout signatureContainer = (FrameLayout) transferSuccess.findViewById(R.id.signature_container);
                    signatureContainer.setClickable(true);
                    signatureContainer.setOnClickListener(transferSuccess);
                }
            }
        }
        if (transferSuccess != null) {
            transferSuccess.updateSupplementVisibility();
        }
    }
}
