/*
 * Declares the accessor contract for the MyImages model as getter and setter pairs: an int id,
 * accountId and active as nullable Integer, strings for date, file name, type, links and location,
 * and products as a RealmList of ProductIdObject. Callers read and write these properties only
 * through these methods.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.realm.ProductIdObject;

public interface com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Integer realmGet$accountId();
    public void realmSet$accountId(Integer value);
    public String realmGet$imageDate();
    public void realmSet$imageDate(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public Integer realmGet$active();
    public void realmSet$active(Integer value);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public RealmList<ProductIdObject> realmGet$products();
    public void realmSet$products(RealmList<ProductIdObject> value);
}
