/*
 * Declares the accessor contract for one stored user record: each persisted field gets a matching
 * realmGet$ read and realmSet$ write method, and the getter's return type always equals the
 * setter's parameter type. Most scalar fields are strings, boxed numbers or boxed booleans, and
 * one field is a primitive int. The remaining fields link to other model classes, either singly or
 * through RealmList collections. Any class implementing this interface must supply every one of
 * these pairs.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel;
import com.dalbetec.android.sevenfriday.db.model.NewsModel;
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry;
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft;
import com.dalbetec.android.sevenfriday.db.realm.Emoji;
import com.dalbetec.android.sevenfriday.db.realm.MyImages;
import com.dalbetec.android.sevenfriday.db.realm.MyProduct;
import com.dalbetec.android.sevenfriday.db.realm.MySpecialImage;
import com.dalbetec.android.sevenfriday.db.realm.SpecialButton;
import com.dalbetec.android.sevenfriday.db.realm.TravelBookStat;

public interface com_dalbetec_android_sevenfriday_db_realm_UserRealmProxyInterface {
    /**
     * id is a boxed Integer, so a record can report a missing id as null, which stays distinct
     * from an id of zero.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$facebookAccoutnId();
    public void realmSet$facebookAccoutnId(String value);
    public String realmGet$weChatAccountId();
    public void realmSet$weChatAccountId(String value);
    public String realmGet$googleAccountId();
    public void realmSet$googleAccountId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$nickName();
    public void realmSet$nickName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$profilePicture();
    public void realmSet$profilePicture(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public Integer realmGet$zipCode();
    public void realmSet$zipCode(Integer value);
    /**
     * Fields typed RealmList hold to-many links to other model objects, and their setters take a
     * whole replacement list rather than single items.
     */
    public RealmList<MyImages> realmGet$myImages();
    public void realmSet$myImages(RealmList<MyImages> value);
    public RealmList<MySpecialImage> realmGet$mySpecialImages();
    public void realmSet$mySpecialImages(RealmList<MySpecialImage> value);
    public RealmList<MyProduct> realmGet$myProducts();
    public void realmSet$myProducts(RealmList<MyProduct> value);
    public RealmList<AvailableNft> realmGet$allNFTs();
    public void realmSet$allNFTs(RealmList<AvailableNft> value);
    /**
     * Unlike the list fields around it, travelBookStats links to a single TravelBookStat object.
     */
    public TravelBookStat realmGet$travelBookStats();
    public void realmSet$travelBookStats(TravelBookStat value);
    public RealmList<TravelBookEntry> realmGet$travelBookEntries();
    public void realmSet$travelBookEntries(RealmList<TravelBookEntry> value);
    public RealmList<SpecialButton> realmGet$specialButtons();
    public void realmSet$specialButtons(RealmList<SpecialButton> value);
    /**
     * push_status is an Integer rather than a Boolean, so it can hold more than two values;
     * adminPushStatus at the end is a separate Boolean field.
     */
    public Integer realmGet$push_status();
    public void realmSet$push_status(Integer value);
    /**
     * createdAt and updatedAt are plain strings, so any date parsing or comparison has to happen
     * outside these accessors.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$remember_token();
    public void realmSet$remember_token(String value);
    public String realmGet$passwordReset();
    public void realmSet$passwordReset(String value);
    public String realmGet$verificationToken();
    public void realmSet$verificationToken(String value);
    /**
     * level is the only primitive field in the interface, so it can never be null and needs no
     * null check, unlike id or zipCode.
     */
    public int realmGet$level();
    public void realmSet$level(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * isWhitelisted, newsletter and adminPushStatus are boxed Booleans, so each has three possible
     * states: true, false and null.
     */
    public Boolean realmGet$isWhitelisted();
    public void realmSet$isWhitelisted(Boolean value);
    public RealmList<NewsModel> realmGet$news();
    public void realmSet$news(RealmList<NewsModel> value);
    public RealmList<Emoji> realmGet$emojis();
    public void realmSet$emojis(RealmList<Emoji> value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public Boolean realmGet$newsletter();
    public void realmSet$newsletter(Boolean value);
    /**
     * blockedAccounts holds linked BlockedAccountModel entries, and the setter replaces the whole
     * list at once.
     */
    public RealmList<BlockedAccountModel> realmGet$blockedAccounts();
    public void realmSet$blockedAccounts(RealmList<BlockedAccountModel> value);
    public Boolean realmGet$adminPushStatus();
    public void realmSet$adminPushStatus(Boolean value);
}
