package io.galdavan.database.model;

import io.realm.ac;
import io.realm.bh;
import io.realm.internal.n;

/**
 * Stores start and end as longs, unlike Programme's Dates.
 */
public class Recording extends ac implements bh {

	private String title;
	private long start;
	private long end;
	private String channel;
	private String source;
	private String path;
	private String status;

	public Recording() {
		if (this instanceof n) {
			((n) this).c();
		}
	}

	@Override
	public String a() {
		return title;
	}

	@Override
	public long b() {
		return start;
	}

	@Override
	public long h() {
		return end;
	}

	@Override
	public String i() {
		return channel;
	}

	@Override
	public String j() {
		return source;
	}

	@Override
	public String k() {
		return path;
	}

	@Override
	public String l() {
		return status;
	}
}
