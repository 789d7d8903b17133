// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here: its save screen is WalletSaveActivity, which answers as the wallet does
// for a user who saves the object.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class WalletObjectsClient {

    WalletObjectsClient() {
    }

    /** A completed task holding the request's object, which the wallet's save screen then shows. */
    public Task<AutoResolvableVoidResult> createWalletObjects(CreateWalletObjectsRequest request) {
        return Tasks.forResult(new AutoResolvableVoidResult(request.offerWalletObject));
    }
}
