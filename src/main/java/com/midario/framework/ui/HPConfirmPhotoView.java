/*
 * Implements a form photo slot with a description, a photo, an upload button and a tip icon,
 * driven by a four-value status. init either sets the slot up empty (NoUpload) or with an existing
 * image marked UploadSuccess or UploadFailed. setPic shows a newly chosen image and moves the slot
 * to Upload. Taps are routed by status: the tip shows a large sample image or clears the chosen
 * picture, and the photo opens the picture full screen or, when none is set, asks the listener to
 * upload. Loaded images are center-cropped to the photo view's measured size before display.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.framework.util.AsyncNetTask;
import com.midario.framework.util.ImageLoadListener;
import com.midario.framework.util.ImageManager;
import com.midario.framework.util.SimpleImageLoadListener;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ShowFullScreenImage;
import com.midario.zztong.hp.log.Logger;

import java.lang.ref.WeakReference;

public class HPConfirmPhotoView extends RelativeLayout{
    private LayoutInflater mInflater;
    /**
     * Called when the user asks to add a photo; while it is null, those taps do nothing.
     */
    UploadClickListener mUpListener;
    /**
     * Drawable resource shown in the photo view while no picture is set.
     */
    int mDefaultPicShown;
    /**
     * Drawable resource opened full screen from the tip icon in NoUpload.
     */
    int mDefaultLargeShown;
    /**
     * Null or empty means no picture, which makes a photo tap request an upload instead of opening
     * the image.
     */
    String mOutputFileUri;
    /**
     * Stays null until init or setPic runs, so tip taps do nothing before then.
     */
    Statu mStatu;

    ImageView mIvTip;
    ImageView mIvUpload;
    ImageView mIvPhoto;
    /**
     * Set once a loaded bitmap is placed in the photo view; nothing in this class sets it back to
     * false.
     */
    public boolean isLoadSuccess = false;

    public String getPicUri(){
        return mOutputFileUri;
    }

    /**
     * NoUpload means no picture and Upload means a picture set by setPic that can be cleared; init
     * sets UploadSuccess or UploadFailed from its result flag.
     */
    public static enum Statu {
        NoUpload, Upload,UploadSuccess,UploadFailed,
    }

    public static interface UploadClickListener {
        public void onUploadClickListener(HPConfirmPhotoView view);
    }

    public HPConfirmPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.open_msg_phototemplate, this);
        mIvTip = (ImageView) findViewById(R.id.tip);
        mIvTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The tip reacts only in NoUpload and Upload; taps in UploadSuccess and
            	// UploadFailed are ignored.
            	if (Statu.NoUpload == mStatu) {
            		Intent i = new Intent(getContext(), ShowFullScreenImage.class);
                	i.putExtra(ShowFullScreenImage.EXTRA_RES_ID, mDefaultLargeShown);
                    getContext().startActivity(i);
            	} else if (Statu.Upload == mStatu) {
            		// Reverts to the empty state, so a later photo tap requests an upload again.
            		mOutputFileUri = null;
                    mIvPhoto.setImageResource(mDefaultPicShown);
                    mIvUpload.setVisibility(View.VISIBLE);
                    mIvTip.setImageResource(R.drawable.wenhao);
                    mStatu = Statu.NoUpload;
            	}
            }
        });

        mIvUpload = (ImageView) findViewById(R.id.iv_upload);
        mIvUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(mUpListener!=null) {
                    mUpListener.onUploadClickListener(HPConfirmPhotoView.this);
                }
            }
        });
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mOutputFileUri)) {
                    Intent i = new Intent(getContext(), ShowFullScreenImage.class);
                    i.putExtra(ShowFullScreenImage.EXTRA_PIC_URI, mOutputFileUri);
                    getContext().startActivity(i);
                } else {
                    if (mUpListener != null) {
                        mUpListener.onUploadClickListener(HPConfirmPhotoView.this);
                    }
                }
            }
        });
    }

    /**
     * Must run before the slot is used, because it supplies the default drawables and the
     * listener. With a non-empty URI, the default picture stays until the asynchronous load
     * replaces it with a thumbnail.
     */
    public void init(String content, int defaultPicShown, int defaultLargeShown,
                     String outputFileUri, boolean result, UploadClickListener upListener) {
        TextView tv=(TextView)findViewById(R.id.contentDes);
        tv.setText(content);

        mDefaultPicShown = defaultPicShown;
        mDefaultLargeShown = defaultLargeShown;
        mUpListener = upListener;

        // The upload button is made visible in both branches, even when a picture already exists.
        mIvUpload.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(outputFileUri)) {
            mIvPhoto.setImageResource(defaultPicShown);
            mOutputFileUri = outputFileUri;
            if (result) {
                mIvTip.setImageResource(R.drawable.success);
                mStatu = Statu.UploadSuccess;
            } else {
                mIvTip.setImageResource(R.drawable.warn);
                mStatu = Statu.UploadFailed;
            }
            // Measures with unspecified specs so that mIvPhoto has a measured size for the crop
            // when the load completes, even before any layout pass.
            measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),  
                    View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            SimpleImageLoadListener listener = new SimpleImageLoadListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                    // The crop target is the photo view's measured width and height.
                    Bitmap bm = ThumbnailUtils.extractThumbnail(loadedImage, mIvPhoto.getMeasuredWidth(), 
                            mIvPhoto.getMeasuredHeight());   
                    isLoadSuccess = true;
                    mIvPhoto.setImageBitmap(bm);
                }
            };
            ImageManager.getInstance(getContext()).displayImageWithListener(outputFileUri, listener);
        } else {
            mIvPhoto.setImageResource(defaultPicShown);
            mIvTip.setImageResource(R.drawable.wenhao);
            mStatu = Statu.NoUpload;
        }
    }

    /**
     * Hides the tv_wenhao marker when the photo is optional and shows it otherwise.
     */
    public void setOptional(boolean isOptional) {
        if (isOptional) {
            findViewById(R.id.tv_wenhao).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_wenhao).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike init, this does not measure first, so the crop uses whatever size the photo view was
     * last measured at. It moves to Upload, hides the upload button and turns the tip into a clear
     * control.
     */
    public void setPic(String outputFileUri) {
        mOutputFileUri = outputFileUri;
        Logger.log("time", "before loadBitmap:"+SystemClock.elapsedRealtime()+outputFileUri);

        SimpleImageLoadListener listener = new SimpleImageLoadListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                Bitmap bm = ThumbnailUtils.extractThumbnail(loadedImage, mIvPhoto.getMeasuredWidth(),
                        mIvPhoto.getMeasuredHeight());
                isLoadSuccess = true;
                mIvPhoto.setImageBitmap(bm);
            }
        };
        ImageManager.getInstance(getContext()).displayImageWithListener(outputFileUri,listener);


        // These state changes take effect at once, before the image finishes loading.
        mIvTip.setImageResource(R.drawable.clear);
        mIvUpload.setVisibility(View.GONE);
        mStatu = Statu.Upload;
    }

    /**
     * Load callback that holds the view weakly, so a pending load does not keep it reachable, and
     * ignores results for a URI that is no longer current.
     */
    static class ThumbnailImageCallback implements ImageLoadListener {
        WeakReference<HPConfirmPhotoView> mWR;

        public ThumbnailImageCallback(HPConfirmPhotoView view) {
            mWR = new WeakReference<HPConfirmPhotoView>(view);
        }

        @Override
        public void imageLoaded(final Bitmap bitmap,final String imageUrl) {
        	Logger.log("time", "after loadBitmap:"+SystemClock.elapsedRealtime()+" "+imageUrl);
            final HPConfirmPhotoView view = mWR.get();
            // Drops stale results, such as an image for a URI the view has since replaced.
            if (view != null && imageUrl != null && imageUrl.equals(view.mOutputFileUri)) {
                // doInBackground crops the bitmap and onPostExecute applies it, re-reading the
                // weak reference in each because the view may be collected in between.
                new AsyncNetTask<Object, Object, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Object... arg0) {
                        Bitmap bm = null;
                        HPConfirmPhotoView view = mWR.get();
                        if (view != null) {
                        	 Logger.log("time", "before extractThumbnail:"+SystemClock.elapsedRealtime()+" "+imageUrl);
                             bm = ThumbnailUtils.extractThumbnail(bitmap, view.mIvPhoto.getMeasuredWidth(), 
                                    view.mIvPhoto.getMeasuredHeight());
                        }
                        return bm;
                    };

                    @Override
                    protected void onPostExecute(Bitmap result) {
                    	Logger.log("time", "after extractThumbnail:"+SystemClock.elapsedRealtime()+" "+imageUrl);
                        HPConfirmPhotoView view = mWR.get();
                        // A null result, which happens when the view was gone during cropping,
                        // leaves the view unchanged.
                        if (result != null && view != null) {
                            view.mIvPhoto.setImageBitmap(result);
                            view.isLoadSuccess = true;
                        }
                    };
                }.execute();
            }
        }
    }
}
