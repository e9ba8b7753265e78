package com.syvinor.ultra.bestlauncher.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvinor.ultra.bestlauncher.base.util.IabResult;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.stubs.BillingStandIn;

/**
 * Screens that reach the application and in-app billing. Billing goes through the stand-in, so a
 * purchase reports failure and purchaseSuccess is never reached in this build.
 */
public class BaseActivity extends AppCompatActivity {
    protected BaseApplication baseApplication;
    protected Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        baseApplication = (BaseApplication) getApplication();
    }

    /**
     * Asks billing what is already owned.
     */
    public void initInappBilling() {
        Log.d("billing: premium " + (baseApplication.isPurchase() ? "owned" : "not owned"));
    }

    public void purchase() {
        IabResult result = BillingStandIn.purchase(this, BaseApplication.SKU_PREMIUM);
        if (result.isSuccess()) purchaseSuccess();
        else {
            Log.e("purchase failed: " + result.getMessage());
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once a purchase went through; screens add their own result.
     */
    public void purchaseSuccess() {
        Toast.makeText(this, getString(R.string.succes_purchase_message), Toast.LENGTH_SHORT).show();
    }
}
