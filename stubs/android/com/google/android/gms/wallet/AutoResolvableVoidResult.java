// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here, so saving an object always fails (see WalletObjectsClient).
package com.google.android.gms.wallet;

import android.content.Intent;

public final class AutoResolvableVoidResult implements AutoResolvableResult {

    AutoResolvableVoidResult() {
    }

    @Override
    public void putIntoIntent(Intent data) {
    }
}
