// Stand-in for Realm Java's io.realm.RealmModel (the Realm library is not runnable on the JVM).
package io.realm;

public interface RealmModel {
}
