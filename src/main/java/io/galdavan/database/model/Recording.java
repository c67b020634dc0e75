/*
 * Realm model for a recording with a title, start and end times as longs, and channel, source,
 * path and status strings. It offers only the realmGet$ read accessors and no setters or
 * constructor arguments, so a new instance keeps default values.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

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

	public String realmGet$title() {
		return title;
	}

	public long realmGet$start() {
		return start;
	}

	public long realmGet$end() {
		return end;
	}

	public String realmGet$channel() {
		return channel;
	}

	public String realmGet$source() {
		return source;
	}

	public String realmGet$path() {
		return path;
	}

	public String realmGet$status() {
		return status;
	}
}
