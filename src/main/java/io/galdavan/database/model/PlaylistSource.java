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
	private String id;
	private String tvgid;
	private String name;
	private String country;
	private String language;
	private String group;
	private boolean isFavorite;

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
	 * Matches the id (getName) exactly; findFirst() returns the first match.
	 */
	public static PlaylistSource findByName(String playlistSourceName) {
		return Realm.getDefaultInstance().where(PlaylistSource.class)
				.equalTo("id", playlistSourceName)
				.findFirst();
	}

	public String a() {
		return id;
	}

	public void setFetchedAt(long fetchedAt) {
		this.fetchedAt = fetchedAt;
	}

	public void setProgrammes(RealmList programmes) {
		this.programmes = programmes;
	}

	public void setName(String name) {
		this.id = name;
	}

	public void setEnabled(boolean enabled) {
		this.isFavorite = enabled;
	}

	public String b() {
		return tvgid;
	}

	public void setUrl(String url) {
		this.tvgid = url;
	}

	public void setDescription(String description) {
		this.name = description;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTvgId(String tvgId) {
		this.group = tvgId;
	}

	public String h() {
		return name;
	}

	public String i() {
		return country;
	}

	public String j() {
		return language;
	}

	public String k() {
		return group;
	}

	public boolean l() {
		return isFavorite;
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
