/*
 * Accessor pairs for url and thumbnailUrl, called through casts by the ImageFile proxy's copy and
 * insert helpers.
 */
package io.realm;

public interface com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String value);
}
