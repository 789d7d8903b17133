/*
 * Declares matching realmGet$ and realmSet$ accessors for the stored fields of an available NFT
 * offer, including its collection, deadline, price, image, Android SKU and linked Nft.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.model.nft.Description;
import com.dalbetec.android.sevenfriday.db.model.nft.Nft;

public interface com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxyInterface {
    public String realmGet$collection();
    public void realmSet$collection(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$deadline();
    public void realmSet$deadline(String value);
    /**
     * Price and time left are boxed Integer values that may hold null, whereas productAccountId is
     * a plain int.
     */
    public Integer realmGet$price();
    public void realmSet$price(Integer value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public int realmGet$productAccountId();
    public void realmSet$productAccountId(int value);
    public Integer realmGet$timeLeft();
    public void realmSet$timeLeft(Integer value);
    public Description realmGet$description();
    public void realmSet$description(Description value);
    public String realmGet$androidSku();
    public void realmSet$androidSku(String value);
    /**
     * The nft field links this offer to a separate Nft object.
     */
    public Nft realmGet$nft();
    public void realmSet$nft(Nft value);
}
