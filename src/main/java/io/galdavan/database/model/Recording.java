package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stores start and end as longs, unlike Programme's Dates.
 */
public class Recording extends RealmObject {

	private String title;
	private long start;
	private long end;
	private String channel;
	private String source;
	private String path;
	private String status;

	public Recording() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String a() {
		return title;
	}

	public long b() {
		return start;
	}

	public long h() {
		return end;
	}

	public String i() {
		return channel;
	}

	public String j() {
		return source;
	}

	public String k() {
		return path;
	}

	public String l() {
		return status;
	}
}
