/*
 * Inflates a three-line help layout into this RelativeLayout and binds its lines during
 * construction. setUp(index) then picks which string resources fill the lines. Until setUp is
 * called, the lines show whatever the layout holds. Every constructor runs initView(), so the
 * fields are bound before setUp can be used.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

/**
 * Variant of the default-launcher help with three step lines. Their text is chosen through
 * setUp(). A tap anywhere sends ACTION_REMOVE_ALL_EXT to OverlayService.
 */
public class DefaultLauncherHelpExt extends RelativeLayout 
{
	@BindView(R.id.view_default_help1_tv1) 
	TextViewExt tvStep1;
	
	@BindView(R.id.view_default_help1_tv2) 
	TextViewExt tvStep2;
	
	@BindView(R.id.view_default_help1_tv3) 
	TextViewExt tvStep3;
	
	public DefaultLauncherHelpExt(Context ctx) {
		super(ctx);
		initView();
	}

	public DefaultLauncherHelpExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public DefaultLauncherHelpExt(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		// Unlike DefaultLauncherHelp, no margins are set: the inflated layout fills the width and
		// wraps its height.
		View view = inflate(getContext(), R.layout.view_default_launcher_help_ext, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		addView(view, params);
		
		ButterKnife.bind(this, view);
		
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getContext(), OverlayService.class);
				it.setAction(OverlayService.ACTION_REMOVE_ALL_EXT);
				getContext().startService(it);
			}
		});
	}

	/**
	 * Index 1 changes only tvStep2. Index 2 rewrites lines one and two and hides line three. Index
	 * 3 rewrites all three lines. Any other value changes nothing. String.replace swaps every
	 * "xxxxxx" in a string for the app name, not just the first.
	 */
	public void setUp(int index){
		if (index == 1) {
			this.tvStep2.setText(getContext().getString(R.string.request_default_1_step2).replace("xxxxxx", getContext().getString(R.string.app_name)));
		}
		else if(index == 2){
			this.tvStep1.setText(getContext().getString(R.string.request_default_2_step1).replace("xxxxxx", getContext().getString(R.string.app_name)));
			this.tvStep2.setText(getContext().getString(R.string.request_default_2_step2));
			// No other branch restores visibility, so after setUp(2) a later setUp(3) writes text
			// into a line that stays hidden.
			this.tvStep3.setVisibility(View.GONE);
		}
		else if(index == 3)
		{
			this.tvStep1.setText(getContext().getString(R.string.accessibility_enable_step1).replace("xxxxxx", getContext().getString(R.string.app_name)));
			this.tvStep2.setText(getContext().getString(R.string.accessibility_enable_step2).replace("xxxxxx", getContext().getString(R.string.app_name)));
			this.tvStep3.setText(getContext().getString(R.string.accessibility_enable_step3));
		}
	}

	/**
	 * Same full-screen handling as DefaultLauncherHelp: the flags are applied on each focus change
	 * while the setting is on, and exceptions are swallowed.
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
