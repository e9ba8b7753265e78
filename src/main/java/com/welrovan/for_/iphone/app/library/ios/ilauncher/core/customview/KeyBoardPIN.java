/*
 * A four-digit PIN keypad view. It inflates a keypad layout and sends taps on all ten digit keys
 * through one click handler, which appends a digit to currentPIN and fills one dot per digit
 * entered. Once a fourth digit is in, it waits 240 ms and passes the first four characters to the
 * registered KeyBoardPINListener. Callers reply through resetDot. Passing true shakes the dot row
 * and clears the PIN, and the dots are emptied when the shake ends. Passing false empties the dots
 * at once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;

public class KeyBoardPIN extends RelativeLayout implements View.OnClickListener {
    private MainApplication mainApplication;

    /**
     * Digits entered so far. Only its length drives the dots, and resetDot sets it back to empty.
     */
    private String currentPIN = "";

    private LinearLayout llDot, ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9;
    private RelativeLayout rl0;

    private ImageView ivDot0, ivDot1, ivDot2, ivDot3;

    private ConstraintLayout clAll;

    /**
     * Stays white unless the XML sets textColorExt.
     */
    private int textColor = Color.WHITE;

    private KeyBoardPINListener keyBoardPINListener = null;

    /**
     * Code-only constructor: no attributes are read, so textColor keeps its white default.
     */
    public KeyBoardPIN(Context context) {
        super(context);
        initView();
    }

    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        initView();
    }

    public KeyBoardPIN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        initView();
    }

    private void setAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Values are looked up in the KeyBoardPIN styleable. The recycle call below returns
            // the TypedArray to its pool and must come after the last read.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KeyBoardPIN);

            if (a.hasValue(R.styleable.KeyBoardPIN_textColorExt)) {
                textColor = a.getColor(R.styleable.KeyBoardPIN_textColorExt, ContextCompat.getColor(getContext(), R.color.app_lock_blue));
            }

            a.recycle();
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Passing null stops
     * onDone calls, because the delayed callback checks for null.
     */
    public void setKeyBoardPINListener(KeyBoardPINListener keyBoardPINListener) {
        this.keyBoardPINListener = keyBoardPINListener;
    }

    private void initView() {
        // The cast requires the app's Application class to be MainApplication, or a
        // ClassCastException is thrown. The reference supplies the width used in the margin
        // calculation below.
        mainApplication = (MainApplication) getContext().getApplicationContext();
        // The layout is inflated with no root and then added explicitly. The LayoutParams built
        // here therefore decide its placement: full width, wrapped height, centered.
        View view = inflate(getContext(), R.layout.view_keyboard_pin, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, layoutParams);

        clAll = view.findViewById(R.id.view_keyboard_pin_all);

        // All ten keys share this view as their listener, and onClick tells them apart through
        // getChar.
        view.findViewById(R.id.ll0).setOnClickListener(this);
        view.findViewById(R.id.ll1).setOnClickListener(this);
        view.findViewById(R.id.ll2).setOnClickListener(this);
        view.findViewById(R.id.ll3).setOnClickListener(this);
        view.findViewById(R.id.ll4).setOnClickListener(this);
        view.findViewById(R.id.ll5).setOnClickListener(this);
        view.findViewById(R.id.ll6).setOnClickListener(this);
        view.findViewById(R.id.ll7).setOnClickListener(this);
        view.findViewById(R.id.ll8).setOnClickListener(this);
        view.findViewById(R.id.ll9).setOnClickListener(this);

        ll1 = view.findViewById(R.id.ll1);
        ll2 = view.findViewById(R.id.ll2);
        ll3 = view.findViewById(R.id.ll3);
        ll4 = view.findViewById(R.id.ll4);
        ll5 = view.findViewById(R.id.ll5);
        ll6 = view.findViewById(R.id.ll6);
        ll7 = view.findViewById(R.id.ll7);
        ll8 = view.findViewById(R.id.ll8);
        ll9 = view.findViewById(R.id.ll9);
        // The 0 key is held as a RelativeLayout, unlike the LinearLayout digit keys. The view with
        // id ll0 must therefore be of that type, or the assignment throws.
        rl0 = view.findViewById(R.id.ll0);

        ivDot0 = view.findViewById(R.id.ivDot0);
        ivDot1 = view.findViewById(R.id.ivDot1);
        ivDot2 = view.findViewById(R.id.ivDot2);
        ivDot3 = view.findViewById(R.id.ivDot3);
        llDot = view.findViewById(R.id.view_keyboard_pin_llDot);

        // The animation is loaded once and reused for every denial. Its listener empties the dots
        // only when the shake finishes, so the filled dots stay visible while the row shakes.
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_new);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetDot(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Deferred with post so the margins are changed after the view is attached and queued on
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // Spare width after three buttons is split into 8 gaps. For example, a width of
                // 1080 px and a 240 px button give (1080 − 720) / 8 = 45 px, which becomes the top
                // margin of ll5, ll8 and rl0.
                float sizeHorizontalGap = mainApplication.getWidthPixels() - (getContext().getResources().getDimension(R.dimen.size_circle_btn) * 3);
                sizeHorizontalGap /= 8;
                // The casts require these three keys to sit directly in a ConstraintLayout.
                // Calling setLayoutParams again after changing the margin makes the new value take
                // effect.
                ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) ll5.getLayoutParams();
                l.topMargin = (int) sizeHorizontalGap;
                ll5.setLayoutParams(l);
                l = (ConstraintLayout.LayoutParams) ll8.getLayoutParams();
                l.topMargin = (int) sizeHorizontalGap;
                ll8.setLayoutParams(l);
                l = (ConstraintLayout.LayoutParams) rl0.getLayoutParams();
                l.topMargin = (int) sizeHorizontalGap;
                rl0.setLayoutParams(l);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // An unrecognised id yields an empty string, which leaves the PIN unchanged but still
        // refreshes the dots.
        String result = getChar(view);
        currentPIN += result;
        initDot();
    }

    /**
     * Fills dots cumulatively: length 1 fills dot 0, and length 3 fills dots 0 to 2. It never
     * empties a dot; only resetDot(false) does that.
     */
    private void initDot() {
        if (currentPIN.length() > 0) {
            ivDot0.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);

            if (currentPIN.length() > 1) {
                ivDot1.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);

                if (currentPIN.length() > 2) {
                    ivDot2.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);

                    if (currentPIN.length() > 3) {
                        ivDot3.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);
                        // The 240 ms delay lets the fourth filled dot show before the listener
                        // fires. The PIN is read again when the delay ends, so a resetDot in the
                        // meantime empties it and onDone is skipped.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (keyBoardPINListener != null) {
                                    // substring(0, 4) passes exactly four digits even if more were
                                    // typed before the delay ended.
                                    if (currentPIN.length() >= 4)
                                        keyBoardPINListener.onDone(currentPIN.substring(0, 4));
                                }
                            }
                        }, 240);
                    }
                }
            }
        }
    }

    /**
     * Assigned in initView. resetDot(true) depends on it being loaded by then.
     */
    private Animation shakeAnimation;

    /**
     * Both branches empty currentPIN immediately. After a shake, the animation listener calls
     * resetDot(false), which empties the dots and empties currentPIN again.
     */
    public void resetDot(boolean deny) {
        if (deny) {
            llDot.startAnimation(shakeAnimation);
        } else {
            ivDot0.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
            ivDot1.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
            ivDot2.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
            ivDot3.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
        }
        currentPIN = "";
    }

    /**
     * Maps a key's view id to its digit, with ll0 as the 0 key. Any other id returns an empty
     * string.
     */
    private String getChar(View view) {
        int id = view.getId();
        if (id == R.id.ll0) {
            return "0";
        }
        if (id == R.id.ll1) {
            return "1";
        }
        if (id == R.id.ll2) {
            return "2";
        }
        if (id == R.id.ll3) {
            return "3";
        }
        if (id == R.id.ll4) {
            return "4";
        }
        if (id == R.id.ll5) {
            return "5";
        }
        if (id == R.id.ll6) {
            return "6";
        }
        if (id == R.id.ll7) {
            return "7";
        }
        if (id == R.id.ll8) {
            return "8";
        }
        if (id == R.id.ll9) {
            return "9";
        }

        return "";
    }
}
