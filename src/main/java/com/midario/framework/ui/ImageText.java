/*
 * Pairs an ImageView and a TextView inflated from a layout and switches them between an unchecked
 * look and a checked look. setText and setImage set the unchecked state: grey text and a 64x64
 * pixel image. setChecked turns the text white and swaps in one of four drawables chosen by index
 * 1, 2, 4 or 8. Only the AttributeSet constructor inflates the layout; with the Context-only
 * constructor both views stay null and every setter does nothing. The layout intercepts all
 * touches, so its children never receive them.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.zztong.payment.R;

public class ImageText extends LinearLayout{

	private Context mContext = null;
	private ImageView mImageView = null;
	private TextView mTextView = null;
	private final static int DEFAULT_IMAGE_WIDTH=64;
	private final static int DEFAULT_IMAGE_HEIGHT=64;
	
	/**
	 * Opaque white for the checked text and opaque grey for the unchecked text.
	 */
	private int CHECKED_COLOR = Color.rgb( 255, 255, 255 );//0xffffffff;
	private int UNCHECKED_COLOR = 0xff888888;
	public ImageText(Context context) {
		super(context);
		mContext = context;
	}
    public ImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        LayoutInflater inflater = (LayoutInflater) mContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		inflater.inflate(R.layout.image_text_layout,this,true);
		mImageView = (ImageView)findViewById(R.id.image_iamge_text);
		mTextView = (TextView)findViewById(R.id.text_iamge_text);
	}
        //设置图像的大小
	private void setImageSize(int width, int height) {
		if (null != mImageView) {
			// Changes the params the inflated layout already gave the image; the width and height
			// are in pixels.
			ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
			lp.width = width;
			lp.height = height;
			mImageView.setLayoutParams(lp);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {		
		// Returning true sends every touch to this layout's own onTouchEvent, so taps on the image
		// or text are handled by the item as a whole.
		return true;
	}
	
	
	public void setChecked(int index){
		if(null!=mTextView){
			mTextView.setTextColor(CHECKED_COLOR);
		}
		int imageID = -1;
		switch(index){
		case 1:
			imageID = R.drawable.home_click;
			break;			
		case 2:
			imageID = R.drawable.shoukuan_click;
			break;	
		case 4:
			imageID = R.drawable.weifuwu_click;
			break;	
		case 8 :
			imageID = R.drawable.wode_click;
			break;
		default:
			break;
		}
		
		if( null != mImageView ){
			mImageView.setImageResource(imageID);
		}
	}
	
	public void setImage( int id ){
		if( null != mImageView ){
			mImageView.setImageResource(id);
			setImageSize( DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT);
		}
	}
	
	
	/**
	 * This also resets the text to the unchecked colour, so call setChecked after setText to show
	 * the item as checked.
	 */
	public void setText( String text ){
		if( null != mTextView ){
			mTextView.setText(text);
			mTextView.setTextColor(UNCHECKED_COLOR);
		}
	}

}
