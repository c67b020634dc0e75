/*
 * Realm model for a category whose name is its unique primary key, linking one Channel and a
 * description to a list of PlaylistSource records. Getters read through the realmGet$ accessors,
 * and setters assign the fields directly. The full constructor first creates an empty RealmList
 * and then copies the given sources into it, so the caller's list object itself is never stored.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

import java.util.List;

public class Category extends RealmObject {

	@PrimaryKey
	private String name;
	private Channel channel;
	private String description;
	private RealmList<PlaylistSource> items;

	public Category() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public Category(String name, Channel channel, String description, List<PlaylistSource> playlistSources) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setName(name);
		setChannel(channel);
		setDescription(description);
		setItems(new RealmList<PlaylistSource>());
		// setItems has to run first, because realmGet$items() returns null until a list has been
		// assigned.
		realmGet$items().addAll(playlistSources);
	}

	public String getName() {
		return realmGet$name();
	}

	public Channel getChannel() {
		return realmGet$channel();
	}

	public String getDescription() {
		return realmGet$description();
	}

	public RealmList<PlaylistSource> getItems() {
		return realmGet$items();
	}

	public String realmGet$name() {
		return name;
	}

	public void setItems(RealmList items) {
		this.items = items;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Channel realmGet$channel() {
		return channel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String realmGet$description() {
		return description;
	}

	public RealmList realmGet$items() {
		return items;
	}
}
