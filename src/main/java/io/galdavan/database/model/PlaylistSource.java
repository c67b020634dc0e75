package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * The fields are read and written only through the a() to r() accessors, which the getters go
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

	private RealmList<Programme> programmes;

	private long lastUpdated;
	private String logoUrl;
	private String streamUrl;
	private long fetchedAt;
	private long version;

	public PlaylistSource() {
		// Runs only when the object is an n.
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
		// The list is always fresh, and the given programmes are added to it; a null list leaves
		// it empty.
		setProgrammes(new RealmList<Programme>());
		if (programmes != null) {
			m().addAll(programmes);
		}
	}

	public String getName() {
		return a();
	}

	public String getUrl() {
		return b();
	}

	public String getDescription() {
		return h();
	}

	public String getCountry() {
		return i();
	}

	public String getLanguage() {
		return j();
	}

	public String getTvgId() {
		return k();
	}

	public RealmList<Programme> getProgrammes() {
		return m();
	}

	public boolean isEnabled() {
		return l();
	}

	public void changeEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public String getStreamUrl() {
		return p();
	}

	public long getFetchedAt() {
		return q();
	}

	public void updateFetchedAt(long fetchedAt) {
		setFetchedAt(fetchedAt);
	}

	/**
	 * Matches name exactly; d() returns the first match.
	 */
	public static PlaylistSource findByName(String playlistSourceName) {
		return Realm.getDefaultInstance().where(PlaylistSource.class)
				.equalTo("name", playlistSourceName)
				.findFirst();
	}

	public String a() {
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

	public String b() {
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

	public String h() {
		return description;
	}

	public String i() {
		return country;
	}

	public String j() {
		return language;
	}

	public String k() {
		return tvgId;
	}

	public boolean l() {
		return enabled;
	}

	public RealmList m() {
		return programmes;
	}

	public long n() {
		return lastUpdated;
	}

	public String o() {
		return logoUrl;
	}

	public String p() {
		return streamUrl;
	}

	public long q() {
		return fetchedAt;
	}

	public long r() {
		return version;
	}
}
