/*
 * Declares a getter and setter pair, named realmGet$ and realmSet$ plus the field name, for every
 * stored field of a travel book entry, and Realm reads and writes the record's columns through
 * them. Each pair shares one type, so a setter takes the same type its getter returns. The fields
 * cover the posting account, the country, the product, the entry's text and media links, and the
 * like and comment counts.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.realm.Emoji;

public interface com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxyInterface {
    /**
     * The emojis are held as a RealmList of Emoji objects rather than a plain Java list.
     */
    public RealmList<Emoji> realmGet$accountEmojis();
    public void realmSet$accountEmojis(RealmList<Emoji> value);
    public int realmGet$accountId();
    public void realmSet$accountId(int value);
    public int realmGet$accountLevel();
    public void realmSet$accountLevel(int value);
    public String realmGet$accountName();
    public void realmSet$accountName(String value);
    public String realmGet$accountNickName();
    public void realmSet$accountNickName(String value);
    public String realmGet$accountProfilePicture();
    public void realmSet$accountProfilePicture(String value);
    public int realmGet$commentsCount();
    public void realmSet$commentsCount(int value);
    /**
     * Unlike the other numeric fields, the country id is a boxed Integer, so it can hold null
     * while the int fields cannot.
     */
    public Integer realmGet$countryId();
    public void realmSet$countryId(Integer value);
    public String realmGet$countryIsoCode();
    public void realmSet$countryIsoCode(String value);
    public String realmGet$countryName();
    public void realmSet$countryName(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$dateOfTravel();
    public void realmSet$dateOfTravel(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public boolean realmGet$isLiked();
    public void realmSet$isLiked(boolean value);
    public int realmGet$likesCount();
    public void realmSet$likesCount(int value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public String realmGet$productName();
    public void realmSet$productName(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
