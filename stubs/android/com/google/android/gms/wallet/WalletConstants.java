// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here: its save screen is WalletSaveActivity, which answers as the wallet does
// for a user who saves the object.
package com.google.android.gms.wallet;

public final class WalletConstants {
    // The values Google's library uses.
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;

    private WalletConstants() {
    }
}
