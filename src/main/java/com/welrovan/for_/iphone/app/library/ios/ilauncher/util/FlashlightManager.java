package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.syvinor.ultra.bestlauncher.base.utils.Log;

/**
 * Switches the torch of the first camera that has a flash. The state is followed through a torch
 * callback, so a torch switched elsewhere (quick settings) is seen too. Needs API 23.
 */
public class FlashlightManager {
    private static boolean flashlightOn = false;
    private static String cameraId = null;

    private static CameraManager getCameraManager(Context context) {
        CameraManager cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraId == null && cameraManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                for (String id : cameraManager.getCameraIdList()) {
                    if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        cameraId = id;
                        // Registered once, when the torch camera is first found.
                        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                            @Override
                            public void onTorchModeChanged(@NonNull String id, boolean enabled) {
                                if (id.equals(cameraId))
                                    flashlightOn = enabled;
                            }
                        }, new Handler(Looper.getMainLooper()));
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("flashlight camera", e);
            }
        }
        return cameraManager;
    }

    public static boolean isFlashlightOn(Context context) {
        getCameraManager(context);
        return flashlightOn;
    }

    public static void onFlashLight(Context context) {
        setTorch(context, true);
    }

    public static void offFlashLight(Context context) {
        setTorch(context, false);
    }

    private static void setTorch(Context context, boolean on) {
        CameraManager cameraManager = getCameraManager(context);
        if (cameraManager == null || cameraId == null)
            return;
        try {
            cameraManager.setTorchMode(cameraId, on);
            flashlightOn = on;
        } catch (Exception e) {
            // For example the camera is in use by another app.
            Log.e("flashlight", e);
        }
    }
}
