/*
 * Realm model for one scheduled programme with start and end dates, a title and a description. It
 * implements raw Comparable so that programmes sort by start date: compareTo casts its argument to
 * Programme and hands it to compareByStart.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Programme extends RealmObject implements Comparable {

	@Override
	public int compareTo(Object other) {
		// Any argument that is not a Programme throws ClassCastException here.
		return this.compareByStart((Programme) other);
	}

	public Date getStart() {
		return realmGet$start();
	}

	public Date getEnd() {
		return realmGet$end();
	}

	public String getTitle() {
		return realmGet$title();
	}

	public String getDescription() {
		return realmGet$description();
	}

	private Date start;
	private Date end;
	private String title;
	private String description;

	public Programme() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public Programme(Date start, Date end, String title,
	                 String description) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setStart(start);
		setEnd(end);
		setTitle(title);
		setDescription(description);
	}

	public int compareByStart(Programme programme) {
		// Uses Date.compareTo, so an earlier start gives a negative result; for example, a 20:00
		// start compared with a 21:00 start is negative. A null start on either side throws
		// NullPointerException.
		return this.realmGet$start().compareTo(programme.getStart());
	}

	public Date realmGet$start() {
		return start;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date realmGet$end() {
		return end;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public String realmGet$title() {
		return title;
	}

	public String realmGet$description() {
		return description;
	}
}
