// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here, so saving an object always fails (see WalletObjectsClient).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

    // The result code and the extra under which Google's helper reports a failure.
    private static final int RESULT_ERROR = 1;
    private static final String STATUS_EXTRA = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /**
     * When the task completes (on the main thread), delivers the outcome to the activity's
     * onActivityResult under requestCode: RESULT_OK with the result's data, or RESULT_ERROR with
     * the failure's Status in the intent.
     */
    public static <TResult extends AutoResolvableResult> void resolveTask(
            Task<TResult> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode = Activity.RESULT_OK;
            if (done.isSuccessful()) {
                if (done.getResult() != null) done.getResult().putIntoIntent(data);
            } else {
                Exception e = done.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
                Log.w("AutoResolveHelper", "Wallet request failed: " + status.getStatusMessage());
                data.putExtra(STATUS_EXTRA, status);
                resultCode = RESULT_ERROR;
            }
            if (activity.isFinishing() || activity.isDestroyed()) return;
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT).send(resultCode);
            } catch (PendingIntent.CanceledException | RuntimeException e) {
                Log.w("AutoResolveHelper", "Could not deliver the wallet result", e);
            }
        });
    }
}
