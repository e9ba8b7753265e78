/*
 * Every constructor runs initView(), which inflates the help layout, binds its three text fields,
 * fills tvStep1Ext and installs the tap handler. onWindowFocusChanged() reapplies full-screen
 * system UI flags while the stored desktop setting asks for them.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

/**
 * Help overlay listing the steps to make this app the default launcher. A tap anywhere on it sends
 * ACTION_REMOVE_ALL_EXT to OverlayService.
 */
public class DefaultLauncherHelp extends RelativeLayout 
{
	@BindView(R.id.view_default_help_tvStep1) 
	TextView tvStep1;
	
	@BindView(R.id.view_default_help_tvStep1_ext) 
	TextView tvStep1Ext;
	
	@BindView(R.id.view_default_help_tvStep2) 
	TextView tvStep2;
	
	public DefaultLauncherHelp(Context ctx) {
		super(ctx);
		initView();
	}

	public DefaultLauncherHelp(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public DefaultLauncherHelp(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		// Inflating with a null parent returns the layout unattached, so the params below decide
		// its size: full width and the height of its content.
		View view = inflate(getContext(), R.layout.view_default_launcher_help, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// The margins are 12 on the sides, 36 on top and 0 at the bottom, each passed through
		// BaseUtils.genpx before being used as pixels.
		params.setMargins(BaseUtils.genpx(getContext(), 12), BaseUtils.genpx(getContext(), 36), BaseUtils.genpx(getContext(), 12), 0);
		addView(view, params);
		
		// Binding must come after inflation and before the setText below, or tvStep1Ext is still
		// null. An app name of Foo shows as "Foo", with the quotes.
		ButterKnife.bind(this, view);
		this.tvStep1Ext.setText("\"" + getContext().getString(R.string.app_name) + "\"");
		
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
	 * Runs when focus is gained and when it is lost. The flags are only set, never cleared when
	 * the setting is off, and any exception is ignored.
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
