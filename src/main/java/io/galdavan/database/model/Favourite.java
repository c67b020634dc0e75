/*
 * Realm model for a saved favourite link with an id, name, description, URL and list position.
 * Callers build instances through the static create methods, which call the private constructor;
 * createDefault supplies a fixed name and description, so the caller passes only the URL and
 * position. No create path sets the id, so it stays 0 until updateId is called.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Favourite extends RealmObject {

	private long id;
	private String name;
	private String description;
	private String url;
	private int position;

	public Favourite() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Unlike the public constructor, this one skips the RealmObjectProxy initialisation.
	 */
	private Favourite(String name, String description, String url,
	                  int position) {
		setName(name);
		setDescription(description);
		setUrl(url);
		setPosition(position);
	}

	public static Favourite create(String name, String description,
	                               String url, int position) {
		return new Favourite(name, description, url, position);
	}

	/**
	 * For example, createDefault(url, 3) gives a favourite with the fixed name and description,
	 * the given url, position 3 and id 0.
	 */
	public static Favourite createDefault(String url, int position) {
		return create("Solar Player Favourites", "Galdavan favorite " +
				"TV channels", url, position);
	}

	public void updateId(long id) {
		setId(id);
	}

	public String getName() {
		return realmGet$name();
	}

	public String getUrl() {
		return realmGet$url();
	}

	public String getDescription() {
		return realmGet$description();
	}

	public long realmGet$id() {
		return id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String realmGet$name() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String realmGet$description() {
		return description;
	}

	public String realmGet$url() {
		return url;
	}

	public int realmGet$position() {
		return position;
	}
}
