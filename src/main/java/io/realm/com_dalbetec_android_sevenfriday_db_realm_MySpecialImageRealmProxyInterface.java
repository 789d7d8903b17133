/*
 * Declares getter and setter pairs for seven MySpecialImage properties, all typed String,
 * including the id. This String id differs from the int id used by the MyImages and MyProduct
 * interfaces.
 */
package io.realm;

public interface com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$originalUrl();
    public void realmSet$originalUrl(String value);
    public String realmGet$shareableUrl();
    public void realmSet$shareableUrl(String value);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String value);
}
