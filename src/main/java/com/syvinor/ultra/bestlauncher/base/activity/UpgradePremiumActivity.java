/*
 * Screen offering the premium upgrade. The confirm button either reports an existing purchase to
 * the caller with RESULT_OK and closes, or calls purchase(); the close icon only calls
 * onBackPressed. Billing is set up after both listeners are attached.
 */
package com.syvinor.ultra.bestlauncher.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvinor.ultra.bestlauncher.base.BaseActivity;
import com.syvinor.ultra.bestlauncher.base.R;

public class UpgradePremiumActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_premium);

        findViewById(R.id.llOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already bought: confirm, return RESULT_OK and leave instead of starting another
                // purchase.
                if (baseApplication.isPurchase()) {
                    Toast.makeText(activity, getString(R.string.succes_purchase_message), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    onBackPressed();
                } else purchase();
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initInappBilling();
    }

    @Override
    public void purchaseSuccess() {
        // RESULT_OK is set after the base handling, so the launching screen learns of a purchase
        // completed on this screen.
        super.purchaseSuccess();
        setResult(RESULT_OK);
    }
}
