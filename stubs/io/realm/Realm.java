// Stand-in for Realm Java's io.realm.Realm (its native library cannot load on the JVM): an in-memory
// object store shared by all threads. Stored objects are kept per class in insertion order and handed
// back as the same instances; queries match fields by name; each thread has its own instance and
// transaction state, given up once close() has answered every getDefaultInstance() of the thread.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm implements java.io.Closeable {

	public interface Transaction {
		void execute(Realm realm);
	}

	private static final Object LOCK = new Object();
	private static final Map<Class<?>, List<RealmObject>> STORE = new LinkedHashMap<>();
	private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
	private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<Realm>() {
		@Override
		protected Realm initialValue() {
			return new Realm();
		}
	};

	private static final List<java.lang.ref.WeakReference<Runnable>> CHANGE_LISTENERS = new ArrayList<>();

	private boolean inTransaction;
	private int openCount;

	private Realm() {
	}

	/**
	 * Does nothing here, and setDefaultConfiguration below is ignored too; Realm loads its native
	 * library and keeps the configuration that getDefaultInstance then opens.
	 */
	public static void init(Context context) {
	}

	public static void setDefaultConfiguration(RealmConfiguration configuration) {
	}

	/**
	 * Always answers true without compacting anything; Realm compacts the file and reports whether
	 * that worked.
	 */
	public static boolean compactRealm(RealmConfiguration configuration) {
		return true;
	}

	public static Realm getDefaultInstance() {
		Realm realm = INSTANCES.get();
		realm.openCount++;
		return realm;
	}

	@Override
	public void close() {
		if (--openCount == 0) {
			INSTANCES.remove();
		}
	}

	public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
		return new RealmQuery<>(clazz, null);
	}

	public void beginTransaction() {
		inTransaction = true;
	}

	public void commitTransaction() {
		inTransaction = false;
		notifyChange();
	}

	public boolean isInTransaction() {
		return inTransaction;
	}

	/**
	 * If the transaction throws, its writes stay in the store; Realm cancels the transaction and
	 * undoes them before rethrowing.
	 */
	public void executeTransaction(Transaction transaction) {
		beginTransaction();
		try {
			transaction.execute(this);
		} finally {
			inTransaction = false;
		}
		notifyChange();
	}

	// Change listeners (auto-updating adapters) run on the main thread after each transaction.
	static void addChangeListener(Runnable listener) {
		synchronized (CHANGE_LISTENERS) {
			CHANGE_LISTENERS.add(new java.lang.ref.WeakReference<>(listener));
		}
	}

	private static void notifyChange() {
		synchronized (CHANGE_LISTENERS) {
			for (java.lang.ref.WeakReference<Runnable> reference : CHANGE_LISTENERS) {
				Runnable listener = reference.get();
				if (listener != null) {
					new android.os.Handler(android.os.Looper.getMainLooper()).post(listener);
				}
			}
		}
	}

	public void refresh() {
	}

	public void delete(Class<? extends RealmModel> clazz) {
		deleteObjects(stored(clazz));
	}

	/**
	 * Returns the given instance itself and needs no open transaction; Realm throws outside a
	 * write transaction and returns a new managed copy, leaving the argument unmanaged.
	 */
	public <E extends RealmModel> E copyToRealm(E object) {
		synchronized (LOCK) {
			return manage(object, false, new IdentityHashMap<Object, Object>());
		}
	}

	public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
		if (keyField(object.getClass()) == null) {
			throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
		}
		synchronized (LOCK) {
			return manage(object, true, new IdentityHashMap<Object, Object>());
		}
	}

	// Stores the object and every model it reaches that is not stored yet; with update, an object whose
	// primary key is already stored is written into the stored instance, which is returned.
	@SuppressWarnings("unchecked")
	private static <E> E manage(E object, boolean update, Map<Object, Object> done) {
		RealmObject source = (RealmObject) object;
		if (source.managed && !source.deleted) {
			return object;
		}
		if (done.containsKey(object)) {
			return (E) done.get(object);
		}
		Field key = keyField(object.getClass());
		RealmObject existing = null;
		if (key != null) {
			for (RealmObject stored : storeOf(object.getClass())) {
				if (Objects.equals(get(key, stored), get(key, object))) {
					existing = stored;
				}
			}
			if (existing != null && !update) {
				throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
			}
		}
		RealmObject target = existing != null ? existing : source;
		done.put(object, target);
		for (Field field : fieldsOf(object.getClass())) {
			Object value = get(field, object);
			if (value instanceof RealmModel) {
				value = manage(value, update, done);
			} else if (value instanceof RealmList) {
				List<Object> elements = new ArrayList<>();
				for (Object element : (RealmList<?>) value) {
					elements.add(manage(element, update, done));
				}
				RealmList<RealmModel> list = (RealmList<RealmModel>) get(field, target);
				if (list == null) {
					list = (RealmList<RealmModel>) value;
				}
				list.clear();
				for (Object element : elements) {
					list.add((RealmModel) element);
				}
				value = list;
			}
			set(field, target, value);
		}
		if (existing == null) {
			source.managed = true;
			source.deleted = false;
			storeOf(object.getClass()).add(source);
		}
		return (E) target;
	}

	// Removes the objects from the store, marks them invalid and takes them out of every stored list
	// and link that holds them.
	static void deleteObjects(Collection<?> objects) {
		synchronized (LOCK) {
			Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
			gone.addAll(objects);
			for (Object object : objects) {
				((RealmObject) object).deleted = true;
			}
			for (List<RealmObject> stored : STORE.values()) {
				stored.removeIf(gone::contains);
			}
			for (List<RealmObject> stored : STORE.values()) {
				for (RealmObject object : stored) {
					for (Field field : fieldsOf(object.getClass())) {
						Object value = get(field, object);
						if (value instanceof RealmList) {
							((RealmList<?>) value).removeIf(gone::contains);
						} else if (value != null && gone.contains(value)) {
							set(field, object, null);
						}
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <E> List<E> stored(Class<E> clazz) {
		synchronized (LOCK) {
			return new ArrayList<>((List<E>) storeOf(clazz));
		}
	}

	private static List<RealmObject> storeOf(Class<?> clazz) {
		List<RealmObject> stored = STORE.get(clazz);
		if (stored == null) {
			stored = new ArrayList<>();
			STORE.put(clazz, stored);
		}
		return stored;
	}

	static List<Field> fieldsOf(Class<?> clazz) {
		synchronized (FIELDS) {
			List<Field> fields = FIELDS.get(clazz);
			if (fields == null) {
				fields = new ArrayList<>();
				for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
							field.setAccessible(true);
							fields.add(field);
						}
					}
				}
				FIELDS.put(clazz, fields);
			}
			return fields;
		}
	}

	static Field field(Class<?> clazz, String name) {
		for (Field field : fieldsOf(clazz)) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		throw new IllegalArgumentException("Invalid query: field '" + name + "' does not exist in class " + clazz.getSimpleName() + ".");
	}

	private static Field keyField(Class<?> clazz) {
		for (Field field : fieldsOf(clazz)) {
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				return field;
			}
		}
		return null;
	}

	static Object get(Field field, Object object) {
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field field, Object object, Object value) {
		try {
			field.set(object, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
