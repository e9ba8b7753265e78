/*
 * Each constructor calls initView(), which inflates the request layout to fill the parent, puts
 * the app name into the title and wires four click listeners. The OK listener leaves the decision
 * to Utils.checkDefaultLauncher and Utils.requestDefaultLauncher. The background and close
 * listeners both start OverlayService with the same intent. The card listener only absorbs taps.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Utils;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

/**
 * Full-screen request dialog. OK asks to become default launcher. The close icon and taps outside
 * the card both send ACTION_REMOVE_ALL_EXT to OverlayService.
 */
public class DialogRequestDefault extends RelativeLayout 
{
	@BindView(R.id.dialog_request_default_tvTitle) 
	TextViewExt tvTitle;
	
	@BindView(R.id.dialog_request_default_tvOk) 
	TextViewExt tvOk;
	
	@BindView(R.id.dialog_request_default_ivClose)
	ImageView ivClose;
	
	public DialogRequestDefault(Context ctx) {
		super(ctx);
		initView();
	}

	public DialogRequestDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public DialogRequestDefault(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		View view = inflate(getContext(), R.layout.dialog_request_default, null);
		// Both dimensions are MATCH_PARENT, unlike the help views, which wrap their height.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		addView(view, params);
		
		ButterKnife.bind(this, view);
		// Every "xxxxxx" in the title string becomes the app name.
		this.tvTitle.setText(getContext().getString(R.string.dialog_request_default_title).replace("xxxxxx", getContext().getString(R.string.app_name)));

		this.tvOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only return values 1 and 2 lead to a request, passing true for 1 and false for
				// 2; any other value leaves the tap without effect. This path sends nothing to
				// OverlayService, so OK does not dismiss the dialog here.
				int defaultLauncher = Utils.checkDefaultLauncher(getContext());
				if(defaultLauncher == 1){
					Utils.requestDefaultLauncher(getContext(), true);
				}
				else if(defaultLauncher == 2){
					Utils.requestDefaultLauncher(getContext(), false);
				}
			}
		});
		
		view.findViewById(R.id.dialog_request_default_all).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getContext(), OverlayService.class);
				it.setAction(OverlayService.ACTION_REMOVE_ALL_EXT);
				getContext().startService(it);
			}
		});
		// Swallows clicks on the card so they don't reach the dismissing background
		view.findViewById(R.id.dialog_request_default_cv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getContext(), OverlayService.class);
				it.setAction(OverlayService.ACTION_REMOVE_ALL_EXT);
				getContext().startService(it);
			}
		});
	}
	
	/**
	 * Applies the same immersive flags as the help views on each focus change while the desktop
	 * full-screen setting is on; exceptions are ignored.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) 
	{
		super.onWindowFocusChanged(hasWindowFocus);
		try{
			if(AppSettings.get().isDesktopFullscreen())
			{
				int navFlag = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LOW_PROFILE;
				int immersiveFlag = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				setSystemUiVisibility(navFlag | immersiveFlag);
			}
		}catch(Exception e){}
	}
}
