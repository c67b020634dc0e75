// Stand-in for Realm Java's io.realm.RealmQuery: conditions on field names, ANDed, with or() starting
// the next alternative; run over one class of the in-memory Realm or over one RealmList.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

	private interface Condition {
		boolean matches(Object value);
	}

	private final Class<E> clazz;
	private final List<E> list;
	private final List<List<Object[]>> alternatives = new ArrayList<>();

	RealmQuery(Class<E> clazz, List<E> list) {
		this.clazz = clazz;
		this.list = list;
		alternatives.add(new ArrayList<Object[]>());
		if (clazz != null) {
			Realm.fieldsOf(clazz);
		}
	}

	private RealmQuery<E> add(String fieldName, Condition condition) {
		if (clazz != null) {
			// Only the field's own name is looked up; Realm also follows dotted paths through
			// linked objects.
			Realm.field(clazz, fieldName);
		}
		alternatives.get(alternatives.size() - 1).add(new Object[]{fieldName, condition});
		return this;
	}

	public RealmQuery<E> equalTo(String fieldName, String value) {
		return add(fieldName, v -> value == null ? v == null : value.equals(v));
	}

	public RealmQuery<E> equalTo(String fieldName, Boolean value) {
		return add(fieldName, v -> value == null ? v == null : value.equals(v));
	}

	public RealmQuery<E> contains(String fieldName, String value) {
		return add(fieldName, v -> v instanceof String && value != null && ((String) v).contains(value));
	}

	public RealmQuery<E> between(String fieldName, Date from, Date to) {
		return add(fieldName, v -> v instanceof Date && !((Date) v).before(from) && !((Date) v).after(to));
	}

	public RealmQuery<E> or() {
		alternatives.add(new ArrayList<Object[]>());
		return this;
	}

	private boolean matches(E object) {
		for (List<Object[]> conditions : alternatives) {
			boolean all = true;
			for (Object[] condition : conditions) {
				Object value = Realm.get(Realm.field(object.getClass(), (String) condition[0]), object);
				if (!((Condition) condition[1]).matches(value)) {
					all = false;
					break;
				}
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	private List<E> run(boolean firstOnly) {
		List<E> matches = new ArrayList<>();
		for (E object : list != null ? new ArrayList<>(list) : Realm.stored(clazz)) {
			if (matches(object)) {
				matches.add(object);
				if (firstOnly) {
					break;
				}
			}
		}
		return matches;
	}

	public RealmResults<E> findAll() {
		// The results are a snapshot that later transactions leave unchanged, unlike Realm's live
		// results.
		return new RealmResults<>(run(false), this);
	}

	public E findFirst() {
		List<E> matches = run(true);
		return matches.isEmpty() ? null : matches.get(0);
	}

	public long count() {
		return run(false).size();
	}
}
