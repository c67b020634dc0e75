/*
 * Realm model for a playlist source whose name is its unique primary key. It holds a URL,
 * description, country, language, tvgId, an enabled flag and a list of Programme records, plus
 * timing and stream fields. The full constructor sets the descriptive fields and copies any given
 * programmes into a new RealmList. findByName looks up a stored source by name in the default
 * Realm. lastUpdated, logoUrl, streamUrl and version have no setter in this class; only
 * getStreamUrl and the realmGet$ accessors expose them.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * The fields are read and written only through the realmGet$name() to realmGet$version() accessors, which the getters go
 * through.
 */
public class PlaylistSource extends RealmObject {

	@PrimaryKey
	private String name;
	private String url;
	private String description;
	private String country;
	private String language;
	private String tvgId;
	private boolean enabled;

	/**
	 * The programmes of this source. The full constructor always sets it to a new list, while the
	 * no-argument constructor leaves it null.
	 */
	private RealmList<Programme> programmes;

	private long lastUpdated;
	private String logoUrl;
	private String streamUrl;
	/**
	 * Time of the last fetch as a long, written only by updateFetchedAt or setFetchedAt; this
	 * class does not fix a unit.
	 */
	private long fetchedAt;
	private long version;

	public PlaylistSource() {
		// Runs only when the object is a RealmObjectProxy.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public PlaylistSource(String name, String url, String description,
	                      String country, String language, String tvgId,
	                      boolean enabled, List<Programme> programmes) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setName(name);
		setUrl(url);
		setDescription(description);
		setCountry(country);
		setLanguage(language);
		setTvgId(tvgId);
		setEnabled(enabled);
		// This must come before the copy below, because realmGet$programmes() is null until it
		// runs.
		setProgrammes(new RealmList<Programme>());
		// A null programmes argument leaves the list empty instead of reaching addAll.
		if (programmes != null) {
			realmGet$programmes().addAll(programmes);
		}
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

	public String getCountry() {
		return realmGet$country();
	}

	public String getLanguage() {
		return realmGet$language();
	}

	public String getTvgId() {
		return realmGet$tvgId();
	}

	public RealmList<Programme> getProgrammes() {
		return realmGet$programmes();
	}

	public boolean isEnabled() {
		return realmGet$enabled();
	}

	public void changeEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public String getStreamUrl() {
		return realmGet$streamUrl();
	}

	public long getFetchedAt() {
		return realmGet$fetchedAt();
	}

	public void updateFetchedAt(long fetchedAt) {
		setFetchedAt(fetchedAt);
	}

	/**
	 * Matches name exactly; findFirst() returns the first match.
	 */
	public static PlaylistSource findByName(String playlistSourceName) {
		// The match is case-sensitive, and the result is null when no stored source has that name.
		return Realm.getDefaultInstance().where(PlaylistSource.class)
				.equalTo("name", playlistSourceName)
				.findFirst();
	}

	public String realmGet$name() {
		return name;
	}

	public void setFetchedAt(long fetchedAt) {
		this.fetchedAt = fetchedAt;
	}

	public void setProgrammes(RealmList programmes) {
		this.programmes = programmes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String realmGet$url() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTvgId(String tvgId) {
		this.tvgId = tvgId;
	}

	public String realmGet$description() {
		return description;
	}

	public String realmGet$country() {
		return country;
	}

	public String realmGet$language() {
		return language;
	}

	public String realmGet$tvgId() {
		return tvgId;
	}

	public boolean realmGet$enabled() {
		return enabled;
	}

	public RealmList realmGet$programmes() {
		return programmes;
	}

	public long realmGet$lastUpdated() {
		return lastUpdated;
	}

	public String realmGet$logoUrl() {
		return logoUrl;
	}

	public String realmGet$streamUrl() {
		return streamUrl;
	}

	public long realmGet$fetchedAt() {
		return fetchedAt;
	}

	public long realmGet$version() {
		return version;
	}
}
