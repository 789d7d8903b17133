// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here: its save screen is WalletSaveActivity, which answers as the wallet does
// for a user who saves the object.
package com.google.android.gms.wallet;

import android.app.Activity;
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
     * When the task completes (on the main thread), the wallet's save screen (WalletSaveActivity)
     * delivers the outcome to the activity's onActivityResult under requestCode: RESULT_OK with
     * the result's data, or RESULT_ERROR with the failure's Status in the intent.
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
            Intent screen = new Intent(activity, WalletSaveActivity.class)
                    .putExtra(WalletSaveActivity.RESULT_CODE, resultCode).putExtra(WalletSaveActivity.DATA, data);
            if (done.isSuccessful() && done.getResult() instanceof AutoResolvableVoidResult) {
                OfferWalletObject o = ((AutoResolvableVoidResult) done.getResult()).saved;
                screen.putExtra(WalletSaveActivity.OBJECT_ID, o.id).putExtra(WalletSaveActivity.TITLE, o.title);
            }
            activity.startActivityForResult(screen, requestCode);
        });
    }
}
