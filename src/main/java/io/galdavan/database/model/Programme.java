package io.galdavan.database.model;

import io.realm.ac;
import io.realm.bb;
import io.realm.internal.n;

import java.util.Date;

/**
 * A raw Comparable; compareTo throws ClassCastException for anything that is not a Programme.
 */
public class Programme extends ac implements bb, Comparable {

	@Override
	public int compareTo(Object other) {
		return this.compareByStart((Programme) other);
	}

	public Date getStart() {
		return a();
	}

	public Date getEnd() {
		return b();
	}

	public String getTitle() {
		return h();
	}

	public String getDescription() {
		return i();
	}

	private Date start;
	private Date end;
	private String title;
	private String description;

	public Programme() {
		if (this instanceof n) {
			((n) this).c();
		}
	}

	public Programme(Date start, Date end, String title,
	                 String description) {
		if (this instanceof n) {
			((n) this).c();
		}
		setStart(start);
		setEnd(end);
		setTitle(title);
		setDescription(description);
	}

	public int compareByStart(Programme programme) {
		// Throws NullPointerException when either start is null.
		return this.a().compareTo(programme.getStart());
	}

	@Override
	public Date a() {
		return start;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	@Override
	public Date b() {
		return end;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	@Override
	public String h() {
		return title;
	}

	@Override
	public String i() {
		return description;
	}
}
