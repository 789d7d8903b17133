/*
 * Maps the TravelBookStat model's three int fields (allCountriesCount, accountCountriesCount,
 * rank) onto a Realm table row. TravelBookStatColumnInfo resolves each field's column index from
 * the schema, and the instance getters and setters then read and write the bound row through
 * proxyState, which realm$injectObjectContext fills from the thread's object context. The static
 * methods move data in and out: copy and copyOrUpdate build managed copies, createDetachedCopy
 * builds unmanaged ones, the two JSON readers parse input, and the insert methods write rows
 * straight through native table calls. The insert methods record each source object's row index in
 * a map the caller supplies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dalbetec.android.sevenfriday.db.realm.TravelBookStat;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy extends TravelBookStat
    implements RealmObjectProxy, com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface {

    /**
     * Holds the column index of each of the three fields in the TravelBookStat table. Every row
     * read and write in this class goes through these indices rather than through column names.
     */
    static final class TravelBookStatColumnInfo extends ColumnInfo {
        long allCountriesCountIndex;
        long accountCountriesCountIndex;
        long rankIndex;

        TravelBookStatColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 is the number of columns tracked, which must match the three addColumnDetails
            // calls below.
            super(3);
            // Each addColumnDetails call looks its field up in this schema entry and returns that
            // column's index, so the schema must already contain a TravelBookStat entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TravelBookStat");
            this.allCountriesCountIndex = addColumnDetails("allCountriesCount", "allCountriesCount", objectSchemaInfo);
            this.accountCountriesCountIndex = addColumnDetails("accountCountriesCount", "accountCountriesCount", objectSchemaInfo);
            this.rankIndex = addColumnDetails("rank", "rank", objectSchemaInfo);
        }

        @Override // io.realm.internal.ColumnInfo
        public final void copy(ColumnInfo rawSource, ColumnInfo rawDestination) {
            TravelBookStatColumnInfo sourceVar = (TravelBookStatColumnInfo) rawSource;
            TravelBookStatColumnInfo destinationVar = (TravelBookStatColumnInfo) rawDestination;
            destinationVar.allCountriesCountIndex = sourceVar.allCountriesCountIndex;
            destinationVar.accountCountriesCountIndex = sourceVar.accountCountriesCountIndex;
            destinationVar.rankIndex = sourceVar.rankIndex;
        }
    }
    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private TravelBookStatColumnInfo columnInfo;
    private ProxyState<TravelBookStat> proxyState;

    /**
     * proxyState must already be filled by realm$injectObjectContext when this runs. After
     * construction is marked finished, the setters take their validated write path.
     */
    com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Creates a new managed row and copies the three ints into it. If the map already holds a copy
     * of this source, that copy is returned instead. The new object goes into the map before its
     * fields are filled, so any later lookup of the same source during this copy finds it.
     */
    public static TravelBookStat copy(Realm realm, TravelBookStat travelBookStat, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy realmObjectProxy = map.get(travelBookStat);
        if (realmObjectProxy != null) {
            return (TravelBookStat) realmObjectProxy;
        }
        TravelBookStat realmObject = realm.createObjectInternal(TravelBookStat.class, false, Collections.emptyList());
        map.put(travelBookStat, (RealmObjectProxy) realmObject);
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface source = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) travelBookStat;
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface target = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) realmObject;
        target.realmSet$allCountriesCount(source.realmGet$allCountriesCount());
        target.realmSet$accountCountriesCount(source.realmGet$accountCountriesCount());
        target.realmSet$rank(source.realmGet$rank());
        return realmObject;
    }

    /**
     * An object from a Realm on another thread is rejected with IllegalArgumentException. An
     * object already managed by a Realm at the same path is returned unchanged. Otherwise a copy
     * made earlier in this operation is reused, and failing that, copy builds a new one.
     */
    public static TravelBookStat copyOrUpdate(Realm realm, TravelBookStat travelBookStat, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        if (travelBookStat instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) travelBookStat;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return travelBookStat;
                }
            }
        }
        BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = map.get(travelBookStat);
        return cachedRealmObject != null ? (TravelBookStat) cachedRealmObject : copy(realm, travelBookStat, update, map);
    }

    public static TravelBookStatColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TravelBookStatColumnInfo(schemaInfo);
    }

    /**
     * Returns null when the source is null or currentDepth exceeds maxDepth. The map records the
     * shallowest depth at which each source was copied. Example: a source first reached at depth 2
     * is cached with minDepth 2. Reached again at depth 3, the cached object is returned as it is.
     * Reached at depth 1, the same instance is refilled and minDepth drops to 1.
     */
    public static TravelBookStat createDetachedCopy(TravelBookStat travelBookStat, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        TravelBookStat unmanagedObject;
        if (currentDepth <= maxDepth && travelBookStat != null) {
            RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(travelBookStat);
            if (cacheData == null) {
                unmanagedObject = new TravelBookStat();
                map.put(travelBookStat, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else if (currentDepth >= cacheData.minDepth) {
                return (TravelBookStat) cacheData.object;
            } else {
                unmanagedObject = (TravelBookStat) cacheData.object;
                cacheData.minDepth = currentDepth;
            }
            com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface target = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) unmanagedObject;
            com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface source = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) travelBookStat;
            target.realmSet$allCountriesCount(source.realmGet$allCountriesCount());
            target.realmSet$accountCountriesCount(source.realmGet$accountCountriesCount());
            target.realmSet$rank(source.realmGet$rank());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Describes the table this class expects: 3 persisted properties and 0 computed ones, all
     * INTEGER. The last true marks each property as required, which matches the null rejections in
     * both JSON readers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TravelBookStat", 3, 0);
        builder.addPersistedProperty("allCountriesCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("accountCountriesCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("rank", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Creates the managed object first, then sets only the keys present in the JSON. A missing key
     * leaves that field as it was created, and a JSON null throws IllegalArgumentException. getInt
     * throws JSONException for a value that cannot be read as an int.
     */
    public static TravelBookStat createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean update) throws JSONException {
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface objProxy;
        TravelBookStat obj = realm.createObjectInternal(TravelBookStat.class, true, Collections.emptyList());
        objProxy = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) obj;
        if (jSONObject.has("allCountriesCount")) {
            if (jSONObject.isNull("allCountriesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allCountriesCount' to null.");
            }
            objProxy.realmSet$allCountriesCount(jSONObject.getInt("allCountriesCount"));
        }
        if (jSONObject.has("accountCountriesCount")) {
            if (jSONObject.isNull("accountCountriesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountCountriesCount' to null.");
            }
            objProxy.realmSet$accountCountriesCount(jSONObject.getInt("accountCountriesCount"));
        }
        if (jSONObject.has("rank")) {
            if (jSONObject.isNull("rank")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
            }
            objProxy.realmSet$rank(jSONObject.getInt("rank"));
        }
        return obj;
    }

    @TargetApi(11)
    public static TravelBookStat createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        TravelBookStat obj = new TravelBookStat();
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) obj;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("allCountriesCount")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allCountriesCount' to null.");
                }
                objProxy.realmSet$allCountriesCount(jsonReader.nextInt());
            } else if (nextName.equals("accountCountriesCount")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountCountriesCount' to null.");
                }
                objProxy.realmSet$accountCountriesCount(jsonReader.nextInt());
            } else if (!nextName.equals("rank")) {
                jsonReader.skipValue();
            } else if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.skipValue();
                throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
            } else {
                objProxy.realmSet$rank(jsonReader.nextInt());
            }
        }
        jsonReader.endObject();
        return realm.copyToRealm(obj);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static String getSimpleClassName() {
        return "TravelBookStat";
    }

    /**
     * Writes one object as a new row and returns the row index. An object already managed by a
     * Realm at the same path gets no new row; its existing index is returned and the map is left
     * untouched.
     */
    public static long insert(Realm realm, TravelBookStat travelBookStat, Map<RealmModel, Long> map) {
        if ((travelBookStat instanceof RealmObjectProxy) && ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TravelBookStat.class);
        long nativePtr = table.getNativePtr();
        TravelBookStatColumnInfo columnInfo = (TravelBookStatColumnInfo) realm.getSchema().getColumnInfo(TravelBookStat.class);
        // The row index is put into the map before the fields are written, then each field goes in
        // with its column index; the false argument writes the values as ordinary values, not
        // defaults.
        long createRow = OsObject.createRow(table);
        map.put(travelBookStat, createRow);
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface source = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) travelBookStat;
        Table.nativeSetLong(nativePtr, columnInfo.allCountriesCountIndex, createRow, source.realmGet$allCountriesCount(), false);
        Table.nativeSetLong(nativePtr, columnInfo.accountCountriesCountIndex, createRow, source.realmGet$accountCountriesCount(), false);
        Table.nativeSetLong(nativePtr, columnInfo.rankIndex, createRow, source.realmGet$rank(), false);
        return createRow;
    }

    /**
     * Table, native pointer and column info are fetched once and then reused for every element of
     * the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(TravelBookStat.class);
        long nativePtr = table.getNativePtr();
        TravelBookStatColumnInfo columnInfo = (TravelBookStatColumnInfo) realm.getSchema().getColumnInfo(TravelBookStat.class);
        while (it.hasNext()) {
            TravelBookStat travelBookStat = (TravelBookStat) it.next();
            // An object already in the map, for example one appearing twice in the iterator, is
            // written only once.
            if (!map.containsKey(travelBookStat)) {
                if (!(travelBookStat instanceof RealmObjectProxy) || ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long createRow = OsObject.createRow(table);
                    map.put(travelBookStat, createRow);
                    com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface source = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) travelBookStat;
                    Table.nativeSetLong(nativePtr, columnInfo.allCountriesCountIndex, createRow, source.realmGet$allCountriesCount(), false);
                    Table.nativeSetLong(nativePtr, columnInfo.accountCountriesCountIndex, createRow, source.realmGet$accountCountriesCount(), false);
                    Table.nativeSetLong(nativePtr, columnInfo.rankIndex, createRow, source.realmGet$rank(), false);
                } else {
                    // The object already lives in this Realm, so only its existing row index is
                    // recorded.
                    map.put(travelBookStat, ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * Goes through the same steps as the single-object insert: same-path managed objects return
     * their index, and any other object gets a new row.
     */
    public static long insertOrUpdate(Realm realm, TravelBookStat travelBookStat, Map<RealmModel, Long> map) {
        if ((travelBookStat instanceof RealmObjectProxy) && ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TravelBookStat.class);
        long nativePtr = table.getNativePtr();
        TravelBookStatColumnInfo columnInfo = (TravelBookStatColumnInfo) realm.getSchema().getColumnInfo(TravelBookStat.class);
        long createRow = OsObject.createRow(table);
        map.put(travelBookStat, createRow);
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface source = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) travelBookStat;
        Table.nativeSetLong(nativePtr, columnInfo.allCountriesCountIndex, createRow, source.realmGet$allCountriesCount(), false);
        Table.nativeSetLong(nativePtr, columnInfo.accountCountriesCountIndex, createRow, source.realmGet$accountCountriesCount(), false);
        Table.nativeSetLong(nativePtr, columnInfo.rankIndex, createRow, source.realmGet$rank(), false);
        return createRow;
    }

    /**
     * Same batch logic as the iterator form of insert, with each element written at most once per
     * map.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(TravelBookStat.class);
        long nativePtr = table.getNativePtr();
        TravelBookStatColumnInfo columnInfo = (TravelBookStatColumnInfo) realm.getSchema().getColumnInfo(TravelBookStat.class);
        while (it.hasNext()) {
            TravelBookStat travelBookStat = (TravelBookStat) it.next();
            if (!map.containsKey(travelBookStat)) {
                if (!(travelBookStat instanceof RealmObjectProxy) || ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long createRow = OsObject.createRow(table);
                    map.put(travelBookStat, createRow);
                    com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface source = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface) travelBookStat;
                    Table.nativeSetLong(nativePtr, columnInfo.allCountriesCountIndex, createRow, source.realmGet$allCountriesCount(), false);
                    Table.nativeSetLong(nativePtr, columnInfo.accountCountriesCountIndex, createRow, source.realmGet$accountCountriesCount(), false);
                    Table.nativeSetLong(nativePtr, columnInfo.rankIndex, createRow, source.realmGet$rank(), false);
                } else {
                    map.put(travelBookStat, ((RealmObjectProxy) travelBookStat).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy other = (com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy) obj;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String name = this.proxyState.getRow$realm().getTable().getName();
        String otherName = other.proxyState.getRow$realm().getTable().getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        return this.proxyState.getRow$realm().getIndex() == other.proxyState.getRow$realm().getIndex();
    }

    @Override // java.lang.Object
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String name = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getIndex();
        return (((((path != null ? path.hashCode() : 0) + 527) * 31) + (name != null ? name.hashCode() : 0)) * 31) + ((int) (index ^ (index >>> 32)));
    }

    @Override // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
            this.columnInfo = (TravelBookStatColumnInfo) realmObjectContext.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(realmObjectContext.realm);
            this.proxyState.setRow$realm(realmObjectContext.getRow());
            this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
        }
    }

    @Override // com.dalbetec.android.sevenfriday.db.realm.TravelBookStat, io.realm.com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface
    public int realmGet$accountCountriesCount() {
        // checkIfValid runs before the row is touched. The stored long is narrowed to int, and the
        // setters only ever write int values.
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.accountCountriesCountIndex);
    }

    @Override // com.dalbetec.android.sevenfriday.db.realm.TravelBookStat, io.realm.com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface
    public int realmGet$allCountriesCount() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.allCountriesCountIndex);
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override // com.dalbetec.android.sevenfriday.db.realm.TravelBookStat, io.realm.com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface
    public int realmGet$rank() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.rankIndex);
    }

    @Override // com.dalbetec.android.sevenfriday.db.realm.TravelBookStat, io.realm.com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface
    public void realmSet$accountCountriesCount(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.accountCountriesCountIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.accountCountriesCountIndex, row.getIndex(), value, true);
        }
    }

    @Override // com.dalbetec.android.sevenfriday.db.realm.TravelBookStat, io.realm.com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface
    public void realmSet$allCountriesCount(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.allCountriesCountIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.allCountriesCountIndex, row.getIndex(), value, true);
        }
    }

    @Override // com.dalbetec.android.sevenfriday.db.realm.TravelBookStat, io.realm.com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxyInterface
    public void realmSet$rank(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.rankIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.rankIndex, row.getIndex(), value, true);
        }
    }

    @Override
    public String toString() {
        // An invalid object is reported without reading its row, because the getters would fail
        // their validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "TravelBookStat = proxy[{allCountriesCount:" + realmGet$allCountriesCount() + "},{accountCountriesCount:" + realmGet$accountCountriesCount() + "},{rank:" + realmGet$rank() + "}]";
    }

    /**
     * Exposes the table's internal name as a constant; it matches getSimpleClassName and the
     * schema name used above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TravelBookStat";
    }
}
