/*
 * Shows one card of a two-theme picker: a preview image plus a check mark, whose drawables depend
 * on whether the card is selected, which of the two looks it stands for, and whether the
 * fullscreen or navigation-bar variant is wanted. onCreate reads the card's position and the
 * configured priority. onCreateView then draws the starting state from AppSettings, and select and
 * unSelect let a host redraw the card later without rebuilding it. The inflated view is kept
 * across view recreations and placed in a fresh FrameLayout each time.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

public class SelectThemeFragment extends Fragment {
    /**
     * Card index taken from the arguments; 0 is the first card and every other value is treated as
     * the second.
     */
    private int position = 0;
    private View view;
    private FrameLayout frame;
    @BindView(R.id.activity_select_theme_item_ivPreview)
    ImageView ivPreview;
    @BindView(R.id.activity_select_theme_item_ivCb)
    ImageView ivCb;
    /**
     * True when the configured theme priority is exactly "ios"; it decides which look the first
     * card shows (see onCreateView).
     */
    private boolean iosFirst = true;
    private BaseApplication baseApplication;
    /**
     * Chooses the plain preview (true) or the navigation-bar variant (false). It is read only when
     * an image is set, so setFullscreen takes effect at the next onCreateView, select or unSelect,
     * not at once.
     */
    private boolean isFullscreen = true;

    /**
     * Cards must be created here, because onCreate reads the position from the arguments and
     * getArguments() would otherwise be null and throw.
     */
    public static SelectThemeFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        SelectThemeFragment fragment = new SelectThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        baseApplication = (BaseApplication) getContext().getApplicationContext();
        // The cast requires the application to be a BaseApplication, and the priority string must
        // be non-null. The match is case-sensitive, so "IOS" counts as not ios.
        iosFirst = baseApplication.getBaseConfig().getThemes().getPriority().equals("ios");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from the previous
        // wrapper before it is added to the new one; otherwise addView below would throw.
        if (frame != null) {
            frame.removeAllViews();
            frame = null;
        }
        frame = new FrameLayout(getActivity());
        // Inflation and binding happen once. Later calls reuse the same view and bound fields, so
        // images set earlier stay until they are replaced below.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_select_theme_item, container, false);
            ButterKnife.bind(this, view);
        }

        // Trace: with priority "ios", position 0 shows the ios images and position 1 the android
        // ones. With any other priority the mapping flips, so position 0 shows android and 1 shows
        // ios. The card is drawn selected only when the saved theme equals this position.
        if (AppSettings.get().getTheme() == position) {
            if (position == 0) {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected_navigation_bar);
                    }
                }
            } else {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected_navigation_bar);
                    }
                }
            }
            ivCb.setImageResource(R.drawable.select_theme_ic_selected);
        } else {
            if (position == 0) {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselected_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect_navigation_bar);
                    }
                }
            } else {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselected_navigation_bar);
                    }
                }
            }
            ivCb.setImageResource(R.drawable.select_theme_ic_unselect);
        }

        frame.addView(view);
        return frame;

    }

    /**
     * Redraws the card as selected using the same mapping as onCreateView but without consulting
     * AppSettings, so the host must keep the saved theme in step. If this is called before
     * onCreateView has bound ivPreview, the exception is caught and logged and no image changes.
     */
    public void select() {
        try {
            if (position == 0) {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected_navigation_bar);
                    }
                }
            } else {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_selected_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_selected_navigation_bar);
                    }
                }
            }
            ivCb.setImageResource(R.drawable.select_theme_ic_selected);
        } catch (Exception e) {
            Log.e("select theme", e);
        }
    }

    /**
     * Mirror of select for the unselected drawables; the same rule holds for calls made before the
     * views exist.
     */
    public void unSelect() {
        try {
            if (position == 0) {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselected_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect_navigation_bar);
                    }
                }
            } else {
                if (iosFirst) {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_android_unselect_navigation_bar);
                    }
                } else {
                    if (isFullscreen) {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselect);
                    } else {
                        ivPreview.setImageResource(R.drawable.select_theme_ios_unselected_navigation_bar);
                    }
                }
            }
            ivCb.setImageResource(R.drawable.select_theme_ic_unselect);
        } catch (Exception e) {
            Log.e("unSelect theme", e);
        }
    }

}
