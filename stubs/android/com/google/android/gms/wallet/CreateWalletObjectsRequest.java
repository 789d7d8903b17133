// Stand-in for Google Wallet's API (play-services-wallet, not served), written for this project:
// only the members ui/collection/MyCardsFragment.kt calls. Google Wallet is an outside service that
// can't be reached here, so saving an object always fails (see WalletObjectsClient).
package com.google.android.gms.wallet;

public final class CreateWalletObjectsRequest {

    private OfferWalletObject offerWalletObject;

    private CreateWalletObjectsRequest() {
    }

    public static Builder newBuilder() {
        return new CreateWalletObjectsRequest().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setOfferWalletObject(OfferWalletObject offerWalletObject) {
            CreateWalletObjectsRequest.this.offerWalletObject = offerWalletObject;
            return this;
        }

        public CreateWalletObjectsRequest build() {
            return CreateWalletObjectsRequest.this;
        }
    }
}
