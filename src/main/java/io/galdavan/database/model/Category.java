package io.galdavan.database.model;

import io.realm.ac;
import io.realm.ax;
import io.realm.internal.n;
import io.realm.y;

import java.util.List;

public class Category extends ac implements ax {

	private String name;
	private Channel channel;
	private String description;
	private y<PlaylistSource> items;

	public Category() {
		if (this instanceof n) {
			((n) this).c();
		}
	}

	public Category(String name, Channel channel, String type, List<PlaylistSource> playlistSources) {
		if (this instanceof n) {
			((n) this).c();
		}
		setName(name);
		setChannel(channel);
		setDescription(type);
		setItems(new y<PlaylistSource>());
		// Throws NullPointerException when playlistSources is null, unlike PlaylistSource.
		i().addAll(playlistSources);
	}

	public String getName() {
		return a();
	}

	public Channel getChannel() {
		return b();
	}

	public String getDescription() {
		return h();
	}

	public y<PlaylistSource> getItems() {
		return i();
	}

	@Override
	public String a() {
		return name;
	}

	public void setItems(y items) {
		this.items = items;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Channel b() {
		return channel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String h() {
		return description;
	}

	@Override
	public y i() {
		return items;
	}
}
