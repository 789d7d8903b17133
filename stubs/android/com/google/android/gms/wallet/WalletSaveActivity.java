// Stand-in for Google Wallet's save screen (part of the wallet app, not served), written for this
// project: AutoResolveHelper starts it with the outcome of a wallet request and, for a saved
// object, the object's id and title. It answers as the wallet does for a user who saves the
// object: the outcome's result code and data go back to the activity that started it.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class WalletSaveActivity extends Activity {

    static final String RESULT_CODE = "wallet_result_code";
    static final String DATA = "wallet_result_data";
    static final String OBJECT_ID = "wallet_object_id";
    static final String TITLE = "wallet_object_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent().getParcelableExtra(DATA);
        setResult(getIntent().getIntExtra(RESULT_CODE, RESULT_CANCELED), data);
        finish();
    }
}
