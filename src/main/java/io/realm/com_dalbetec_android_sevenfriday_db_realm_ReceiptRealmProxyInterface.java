/*
 * Accessor contract for Receipt's fields, which the Receipt proxy implements and its static
 * helpers cast to.
 */
package io.realm;

import com.dalbetec.android.sevenfriday.db.realm.ImageFile;

public interface com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface {

    ImageFile realmGet$image();

    Long realmGet$purchasedAt();

    void realmSet$image(ImageFile imageFile);

    void realmSet$purchasedAt(Long l);
}
