// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here, so saving an object always fails (see WalletObjectsClient).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class WalletObjectsClient {

    WalletObjectsClient() {
    }

    /** Always a failed task: an ApiException with status API_NOT_CONNECTED. */
    public Task<AutoResolvableVoidResult> createWalletObjects(CreateWalletObjectsRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google Wallet is not available here: the wallet service can't be reached")));
    }
}
