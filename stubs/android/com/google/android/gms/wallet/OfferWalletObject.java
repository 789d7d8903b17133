// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here: its save screen is WalletSaveActivity, which answers as the wallet does
// for a user who saves the object.
package com.google.android.gms.wallet;

public final class OfferWalletObject {

    String id, classId, barcodeAlternateText, barcodeLabel, barcodeType, barcodeValue, issuerName, title;
    int state;

    private OfferWalletObject() {
    }

    public static Builder newBuilder() {
        return new OfferWalletObject().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setId(String v) { id = v; return this; }
        public Builder setClassId(String v) { classId = v; return this; }
        public Builder setBarcodeAlternateText(String v) { barcodeAlternateText = v; return this; }
        public Builder setBarcodeLabel(String v) { barcodeLabel = v; return this; }
        public Builder setBarcodeType(String v) { barcodeType = v; return this; }
        public Builder setBarcodeValue(String v) { barcodeValue = v; return this; }
        public Builder setState(int v) { state = v; return this; }
        public Builder setIssuerName(String v) { issuerName = v; return this; }
        public Builder setTitle(String v) { title = v; return this; }

        public OfferWalletObject build() {
            return OfferWalletObject.this;
        }
    }
}
