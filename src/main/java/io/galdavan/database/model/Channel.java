/*
 * Realm model for one TV channel with a name, logo URL, stream URL and tvgId, all plain strings.
 * Getters read through the realmGet$ accessors, and each change method only forwards to the
 * matching setter. Unlike Category and PlaylistSource, no field is marked as a primary key, so
 * nothing in this class stops two channels from sharing a name.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Channel extends RealmObject {

	private String name;
	private String logoUrl;
	private String streamUrl;
	private String tvgId;

	public Channel() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * After the proxy context injection, sets all four fields in order and stores each argument as
	 * given, including nulls.
	 */
	public Channel(String name, String logoUrl, String streamUrl, String tvgId) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setName(name);
		setLogoUrl(logoUrl);
		setStreamUrl(streamUrl);
		setTvgId(tvgId);
	}

	public String getName() {
		return realmGet$name();
	}

	public String getLogoUrl() {
		return realmGet$logoUrl();
	}

	public String getStreamUrl() {
		return realmGet$streamUrl();
	}

	public String getTvgId() {
		return realmGet$tvgId();
	}

	public void changeName(String name) {
		setName(name);
	}

	public void changeLogoUrl(String logoUrl) {
		setLogoUrl(logoUrl);
	}

	public void changeStreamUrl(String streamUrl) {
		setStreamUrl(streamUrl);
	}

	public void changeTvgId(String tvgId) {
		setTvgId(tvgId);
	}

	public String realmGet$name() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String realmGet$logoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String realmGet$streamUrl() {
		return streamUrl;
	}

	public String realmGet$tvgId() {
		return tvgId;
	}

	public void setTvgId(String tvgId) {
		this.tvgId = tvgId;
	}
}
