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
	 * The values go through the setters so that they reach the accessors.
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
		return a();
	}

	public String getLogoUrl() {
		return b();
	}

	public String getStreamUrl() {
		return h();
	}

	public String getTvgId() {
		return i();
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

	public String a() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String b() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String h() {
		return streamUrl;
	}

	public String i() {
		return tvgId;
	}

	public void setTvgId(String tvgId) {
		this.tvgId = tvgId;
	}
}
