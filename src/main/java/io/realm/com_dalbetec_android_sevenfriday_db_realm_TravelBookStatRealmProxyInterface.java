/*
 * Declares the accessors through which the static copy and insert code reads and sets
 * TravelBookStat's three int fields.
 */
package io.realm;

public interface com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface {
    int realmGet$accountCountriesCount();

    int realmGet$allCountriesCount();

    int realmGet$rank();

    void realmSet$accountCountriesCount(int i);

    void realmSet$allCountriesCount(int i);

    void realmSet$rank(int i);
}
