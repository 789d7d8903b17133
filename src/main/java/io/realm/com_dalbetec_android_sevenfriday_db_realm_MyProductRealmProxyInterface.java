/*
 * Declares the accessor contract for the MyProduct model as getter and setter pairs. id is a
 * primitive int, while productId, warrantyId, accountId, unlinkId and productIdForImages are
 * Integer and so can hold null. availableNFTs is a RealmList of AvailableNft and productUnit a
 * single ProductUnitModel link. createdAt, updatedAt and deletedAt are held as String.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft;
import com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel;

public interface com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Integer realmGet$productId();
    public void realmSet$productId(Integer value);
    public Integer realmGet$warrantyId();
    public void realmSet$warrantyId(Integer value);
    public Integer realmGet$accountId();
    public void realmSet$accountId(Integer value);
    public String realmGet$rfid();
    public void realmSet$rfid(String value);
    public Integer realmGet$unlinkId();
    public void realmSet$unlinkId(Integer value);
    public String realmGet$speciality();
    public void realmSet$speciality(String value);
    public RealmList<AvailableNft> realmGet$availableNFTs();
    public void realmSet$availableNFTs(RealmList<AvailableNft> value);
    public ProductUnitModel realmGet$productUnit();
    public void realmSet$productUnit(ProductUnitModel value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$deletedAt();
    public void realmSet$deletedAt(String value);
    public Integer realmGet$productIdForImages();
    public void realmSet$productIdForImages(Integer value);
}
