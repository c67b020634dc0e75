package io.galdavan.database.model;

import io.realm.ac;
import io.realm.at;
import io.realm.internal.n;
import io.realm.u;
import io.realm.y;

import java.util.List;

/**
 * The fields are read and written only through the a() to r() accessors, which the getters go
 * through.
 */
public class PlaylistSource extends ac implements at {

	private String name;
	private String url;
	private String description;
	private String country;
	private String language;
	private String tvgId;
	private boolean enabled;

	private y<Programme> programmes;

	private long lastUpdated;
	private String logoUrl;
	private String streamUrl;
	private long fetchedAt;
	private long version;

	public PlaylistSource() {
		// Runs only when the object is an n.
		if (this instanceof n) {
			((n) this).c();
		}
	}

	public PlaylistSource(String name, String url, String description,
	                      String country, String language, String tvgId,
	                      boolean enabled, List<Programme> programmes) {
		if (this instanceof n) {
			((n) this).c();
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
		setProgrammes(new y<Programme>());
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

	public y<Programme> getProgrammes() {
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
		return u.n().a(PlaylistSource.class)
				.a("name", playlistSourceName)
				.d();
	}

	@Override
	public String a() {
		return name;
	}

	public void setFetchedAt(long fetchedAt) {
		this.fetchedAt = fetchedAt;
	}

	public void setProgrammes(y programmes) {
		this.programmes = programmes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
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

	@Override
	public String h() {
		return description;
	}

	@Override
	public String i() {
		return country;
	}

	@Override
	public String j() {
		return language;
	}

	@Override
	public String k() {
		return tvgId;
	}

	@Override
	public boolean l() {
		return enabled;
	}

	@Override
	public y m() {
		return programmes;
	}

	@Override
	public long n() {
		return lastUpdated;
	}

	@Override
	public String o() {
		return logoUrl;
	}

	@Override
	public String p() {
		return streamUrl;
	}

	@Override
	public long q() {
		return fetchedAt;
	}

	@Override
	public long r() {
		return version;
	}
}
