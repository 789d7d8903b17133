/*
 * Declares matching realmGet$ and realmSet$ accessors for the stored fields of an NFT's additional
 * info: names, image and link URLs, product identifiers and a nested description.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.model.nft.Description;

public interface com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface {
    /**
     * The description is a reference to a separate Description object, not a text field.
     */
    public Description realmGet$description();
    public void realmSet$description(Description value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$originalUrl();
    public void realmSet$originalUrl(String value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public String realmGet$productNumber();
    public void realmSet$productNumber(String value);
    public String realmGet$productReference();
    public void realmSet$productReference(String value);
    public String realmGet$shareableUrl();
    public void realmSet$shareableUrl(String value);
    public String realmGet$specificName();
    public void realmSet$specificName(String value);
}
