/*
 * Builds and refreshes stored channel categories from a playlist source and an XMLTV guide, and
 * answers Realm queries over them. Each observe method wraps its work in an Observable that
 * reports progress steps. refreshChannels and refreshChannelsWithFavourites chain loadPlaylist and
 * loadXmlTv over a shared LoadState, then buildChannels or mergeChannels turns that state into a
 * Category written with copyToRealmOrUpdate. A full refresh recreates every item with enabled
 * false, so observeProgress records the enabled items first and restoreFavourites re-enables
 * matches afterwards. statusMessage is set while guide data is grouped and merged, and callers
 * read it back.
 */
package io.galdavan.channels;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.epg.XmlTvData;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.epg.XmlTvProgramme;
import io.galdavan.core.source.ChannelLoader;
import io.galdavan.data.store.ChannelRepository;
import io.galdavan.playlist.Playlist;
import io.galdavan.playlist.PlaylistEntry;
import io.galdavan.playlist.PlaylistParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads playlists and XMLTV guides, turns them into Category records and stores them through the
 * Realm database calls.
 */
class ChannelManagerImpl implements Repository {

	/**
	 * Supplies loaders: readUrl for a remote address and readFile for a local path; each gives a
	 * ChannelLoader whose openStream feeds the parsers.
	 */
	private final ChannelRepository source;
	private final PlaylistParser playlistParser;
	private final XmlTvParser epgParser;
	/**
	 * Reused only to hold a message or id from setStatusMessage and returned by getStatusMessage.
	 */
	private String statusMessage = "";



	/**
	 * Mutable holder shared by every stage of one refresh: the loaders fill playlist and xmlTv in
	 * place, and playlistId and playlistName become the stored Category's name and description.
	 */
	private static class LoadState {
		Playlist playlist;
		XmlTvData xmlTv;
		String playlistName;
		String playlistId;
	}



	ChannelManagerImpl(ChannelRepository source, PlaylistParser playlistParser, XmlTvParser epgParser) {
		this.source = source;
		this.playlistParser = playlistParser;
		this.epgParser = epgParser;
		statusMessage = "";

	}

	/**
	 * Refreshes the default Realm instance so later reads on it see writes committed since its
	 * last refresh.
	 */
	@Override public void reset() {
		Realm.getDefaultInstance().refresh();
	}

	@Override public Observable<Progress> observeProgressFiltered(final String playlistName, final Channel channel) {
		return Observable.create((ObservableOnSubscribe<Progress>) emitter -> {
			// A fresh random UUID becomes the new Category's name and playlistName its
			// description, so getPlaylist, which matches on name, finds the record only by that
			// generated id.
			String randomName = UUID.randomUUID().toString();
			refreshChannels(emitter, randomName, playlistName, channel);
		});
	}



	@Override public Observable<Progress> observeProgress(final String playlistId) {
		return Observable.create((ObservableOnSubscribe<Progress>) emitter -> {
			// Lookup is by the Category's name field; an unknown id or an invalidated record just
			// completes without emitting progress.
			Category currentPlaylist = getPlaylist(playlistId);

			if(currentPlaylist != null && currentPlaylist.isValid()) {

				RealmResults<PlaylistSource> savedChannels = currentPlaylist.getItems().where().findAll();

				ArrayList<String> tvgIDs = new ArrayList<String>();
				ArrayList<String> names = new ArrayList<String>();

				Log.i("ChanMgr:", "jjj Attempting to find favourites to keep");

				if (savedChannels != null) {
					Log.i("ChanMgr:", "jjj channels.size() " + savedChannels.size());
				}

				// Names and urls of enabled items go into two parallel lists, index by index,
				// before the items are deleted, because buildChannels recreates every item with
				// enabled false.
				for (PlaylistSource record : savedChannels) {
					if (record.isEnabled()) {
						names.add(record.getDescription());
						tvgIDs.add(record.getUrl());
						Log.i("ChanMgr:", "got: " + record.getUrl());
						Log.i("ChanMgr:", "got: " + record.getDescription());
					}
				}

				final RealmResults<PlaylistSource> finalSavedChannels = savedChannels;
				// Every Programme in the database is deleted, not only this playlist's, and then
				// this playlist's items; both happen before the reload, so the rebuilt Category
				// starts without the old items.
				Realm.getDefaultInstance().executeTransaction(realm -> {
					realm.delete(Programme.class);
				});
				Realm.getDefaultInstance().executeTransaction(realm -> {
					finalSavedChannels.deleteAllFromRealm();
				});

				// Name, description and channel are passed back unchanged, so the rebuilt Category
				// keeps this Category's name.
				refreshChannels(emitter, currentPlaylist.getName(), currentPlaylist.getDescription(), currentPlaylist.getChannel());

				// Runs once refreshChannels has returned, matching against whatever items the
				// category holds at that moment.
				restoreFavourites(currentPlaylist, names, tvgIDs);
			} else {
				complete(emitter);
			}
		});
	}

	private void restoreFavourites(Category currentPlaylist, ArrayList<String> names, ArrayList<String> tvgIDs) {
		if(currentPlaylist != null && currentPlaylist.isValid()) {
			// One transaction wraps every changeEnabled call, and the category is fetched again by
			// name inside it so the lookups see the items written by the refresh rather than the
			// deleted ones.
			Realm.getDefaultInstance().beginTransaction();
			currentPlaylist = getPlaylist(currentPlaylist.getName());
			if (names != null && tvgIDs != null) {
				for (int i = 0; i < names.size(); i++) {

					// An exact description match is tried first; otherwise the saved url equal to
					// the item url, a description containing the saved name, or a url containing
					// the saved url. For example, a saved "News" also matches a new item described
					// "News HD".
					PlaylistSource currentChannelSource = currentPlaylist.getItems().where().equalTo("description", names.get(i).toString()).findFirst();


					if (currentChannelSource != null) {
						currentChannelSource.changeEnabled(true);
					} else {

						//This block should find records based upon tvgid
						currentChannelSource = currentPlaylist.getItems().where().equalTo("url", tvgIDs.get(i).toString()).or().contains("description", names.get(i).toString()).or().contains("url", tvgIDs.get(i).toString()).findFirst();
						if (currentChannelSource != null) {
							currentChannelSource.changeEnabled(true);
						}

					}

				}
			}
			//end of looping through favourites to try to match them
			Realm.getDefaultInstance().commitTransaction();
		}
		// reset runs even when the playlist was invalid.
		reset();
	}

	@Override public Observable<Progress> observeProgressOf(final String playlistId) {
		return Observable.create((ObservableOnSubscribe<Progress>) emitter -> {
			Category currentPlaylist = getPlaylist(playlistId);
			// Only the guide is reloaded, never the playlist; nothing is done unless tvgId or
			// streamUrl, the two fields loadXmlTv reads a guide from, is non-empty.
			if(currentPlaylist != null) {
				if ((currentPlaylist.getChannel().getTvgId() != null && !currentPlaylist.getChannel().getTvgId().isEmpty()) || (currentPlaylist.getChannel().getStreamUrl() != null && !currentPlaylist.getChannel().getStreamUrl().isEmpty())) {
					List<PlaylistSource> favouritePlaylistSources = new ArrayList<>();
					// The current items are copied into a plain list so mergeChannels can reuse
					// their names, enabled flags and urls.
					favouritePlaylistSources.addAll(currentPlaylist.getItems());
					refreshChannelsWithFavourites(emitter, currentPlaylist.getName(), currentPlaylist.getDescription(), currentPlaylist.getChannel(), favouritePlaylistSources);
				} else {
					Log.i("ChanMgr:","nothing to update EPG wise so finish");
					complete(emitter);
				}
			} else {
				complete(emitter);
			}
		});
	}

	private void refreshChannels(final ObservableEmitter<Repository.Progress> emitter, String name, String description, Channel channel) {

		// Progress is emitted in increasing order: step1 now, step2 after the playlist parses,
		// step3 after the guide parses, step4 after the write.
		Progress step1 = new Progress(20);
		emit(emitter, step1);

		final Repository.Progress step2 = new Repository.Progress(60);
		final Repository.Progress step3 = new Repository.Progress(90);
		final Repository.Progress step4 = new Repository.Progress(100);

		final LoadState loadState = new LoadState();
		loadState.playlistId = name;
		loadState.playlistName = description;

		Observable<LoadState> loading = Observable.just(loadState);

		// loadPlaylist and loadXmlTv return null when the channel names no source, and the
		// ternaries fall back to the previous stage. With no sources at all, the plain
		// just(loadState) drives an empty Category. The guide stage is chained onto loadingNow, so
		// the guide opens only after the playlist has been parsed.
		final Observable<LoadState> loadingNow = loadPlaylist(emitter, loading, step2, channel, loadState);

			// if something has to load, continue from loadingNow
		Observable<LoadState> loadingLater = loadXmlTv(emitter, loadingNow != null ? loadingNow : loading, step3, channel, loadState);
			// if something has to load, continue from loadingLater
		final Observable<LoadState> loadingNext = loadingLater != null ? loadingLater : loadingNow != null ? loadingNow : loading;

		// subscribe runs here, inside the caller's subscription. An error anywhere in the chain
		// goes through logError to onError; otherwise the emitter completes after the write.
		loadingNext
				.map((loaded) -> {
					return buildChannels(loadState, channel);
				})
				.map((Category savedCategory) -> {
					Realm.getDefaultInstance().executeTransaction(realm -> {
						Category currentPlaylist = realm.copyToRealmOrUpdate(savedCategory);
					});
					emit(emitter, step4);
					return loadState;
				}).subscribe((Consumer<LoadState>) success -> {
			complete(emitter);
		}, (Consumer<Throwable>) e -> logError(emitter, e));
	}

	private void refreshChannelsWithFavourites(final ObservableEmitter<Repository.Progress> emitter, String name, String description, Channel channel, List<PlaylistSource> currentChannelSources) {

		Progress step1 = new Progress(20);
		emit(emitter, step1);

		final Repository.Progress step3 = new Repository.Progress(90);
		final Repository.Progress step4 = new Repository.Progress(100);

		final LoadState loadState = new LoadState();
		loadState.playlistId = name;
		loadState.playlistName = description;
		// playlist stays null, so mergeChannels takes the branch that reuses the existing items.
		loadState.playlist = null;

		Observable<LoadState> loading = Observable.just(loadState);

		final Observable<LoadState> loadingLater = loadXmlTv(emitter, loading, step3, channel, loadState);


		Observable<LoadState> observable = (loadingLater != null ? loadingLater : loading)

				.map((loaded) -> {
					return mergeChannels(loadState, channel, currentChannelSources);
				})
				.map((Category savedCategory) -> {
					Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(savedCategory)
					);
					emit(emitter, step4);
					return loadState;
				});
		Log.i("ChanMgr:", "observable: ");
		observable.subscribe((Consumer<LoadState>) success -> {
			complete(emitter);
		}, (Consumer<Throwable>) e -> logError(emitter, e));
	}

	/**
	 * channel.getName() is read as a url; getLogoUrl() is read as a file path only when the name
	 * is null. The method returns null when both are null. The stream is opened inside flatMap,
	 * when loading emits.
	 */
	private Observable<LoadState> loadPlaylist(final ObservableEmitter<Repository.Progress> emitter, Observable<LoadState> loading, final Repository.Progress step2, final Channel channel, final LoadState loadState) {
		ChannelLoader inputLoader = null;
		if (channel.getName() != null) {
			inputLoader = source.readUrl(channel.getName());
		} else if (channel.getLogoUrl() != null) {
			inputLoader = source.readFile(channel.getLogoUrl());
		}

		Observable<LoadState> loadingNow = null;
		if (inputLoader != null) {
			final ChannelLoader finalInputLoader = inputLoader;
			loadingNow = loading.flatMap((Function<LoadState, ObservableSource<LoadState>>) loaded ->
					finalInputLoader.openStream()
							.map(playlistParser::parse)
							.map((Playlist playlist) -> {
								loadState.playlist = playlist;
								emit(emitter, step2);
								return loadState;
							})
			);
		}
		return loadingNow;
	}

	/**
	 * Same pattern for the guide: getStreamUrl() by url first, otherwise getTvgId() as a file.
	 */
	private Observable<LoadState> loadXmlTv(final ObservableEmitter<Repository.Progress> emitter, Observable<LoadState> loading, final Repository.Progress step3, final Channel channel, final LoadState loadState) {
		Log.i("ChanMgr:", "loadXmlTv: ");

		ChannelLoader epgLoader = null;
		if (channel.getStreamUrl() != null) {
			epgLoader = source.readUrl(channel.getStreamUrl());
		} else if (channel.getTvgId() != null) {
			epgLoader = source.readFile(channel.getTvgId());
		}

		Observable<LoadState> loadingLater = null;
		if (epgLoader != null) {
			final ChannelLoader finalEpgLoader = epgLoader;
			loadingLater = loading.flatMap((Function<LoadState, ObservableSource<LoadState>>) loaded ->
					finalEpgLoader.openStream()
							.map(epgParser::parse)
							.map((XmlTvData xmlTvData) -> {
								loadState.xmlTv = xmlTvData;
								emit(emitter, step3);
								return loadState;
							})
			);
		}
		return loadingLater;
	}

	@Override public RealmResults<Category> listPlaylists() {
		// Calls refresh() on the instance before querying all Category records.
		Realm realm = Realm.getDefaultInstance();
		realm.refresh();

		return realm.where(Category.class).findAll();
	}

	@Override
	public List<String> listPageTitles(Category playlist) {

		// Collects the distinct tvgId values of the playlist's items in first-seen order; for
		// example, [a, b, a] gives [a, b]. These are the values queryRecords filters on.
		// List.contains makes this quadratic in the item count.
		RealmResults<PlaylistSource> records = playlist.getItems().where().findAll();
		List<String> pageTitles = new ArrayList<>();

		for (PlaylistSource record : records) {
			if (!pageTitles.contains(record.getTvgId())) {
				pageTitles.add(record.getTvgId());
			}
		}
		return pageTitles;
	}

	@Override public void saveRecord(String name, Channel channel, String description, List<PlaylistSource> playlistSources) {
		Category newCategory = new Category(name, channel, description, playlistSources);
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(newCategory);
		realm.commitTransaction();
	}

	@Override public Completable updateFavorite(final String id, final boolean enabled) {
		return Completable.fromAction(() -> {

			Realm realm = Realm.getDefaultInstance();
			realm.executeTransaction(transactionRealm -> {
				// Matches the PlaylistSource name field across all playlists. id must name an
				// existing record, because a null result throws when changeEnabled is called and
				// the Completable ends with that error.
				PlaylistSource record = transactionRealm.where(PlaylistSource.class).equalTo("name", id).findFirst();
				record.changeEnabled(enabled);
			});
		});
	}

	@Override public Category getPlaylist(String playlistId) {
		Realm realm = Realm.getDefaultInstance();
		// Returns null when no Category has that name; queryRecords and findFavouriteRecords need
		// it to be non-null.
		return realm.where(Category.class).equalTo("name", playlistId).findFirst();
	}

	@Override public PlaylistSource findRecord(String name) {
		Realm realm = Realm.getDefaultInstance();
		return realm.where(PlaylistSource.class).equalTo("name", name).findFirst();
	}

	@Override public RealmQuery<PlaylistSource> queryRecords(String playlistId, String pageTitle) {
		Category playlist = getPlaylist(playlistId);
		RealmQuery<PlaylistSource> mainQuery = playlist.getItems().where();

		// A null or empty pageTitle returns every item of the playlist; otherwise only items whose
		// tvgId equals it, as listed by listPageTitles.
		if (pageTitle == null || pageTitle.isEmpty()) {
			return mainQuery;
		} else {
			return mainQuery.equalTo("tvgId", pageTitle);
		}
	}

	@Override public RealmQuery<PlaylistSource> findFavouriteRecords(String playlistId) {
		Category playlist = getPlaylist(playlistId);
		RealmQuery<PlaylistSource> mainQuery = playlist.getItems().where().equalTo("enabled", true);

		return mainQuery;
	}

	@Override public void setStatusMessage(String message) {
		statusMessage = message;
	}

	@Override public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Entries whose first info field is null are skipped. tvg-ID is tried before tvg-id, and
	 * "None" is used when neither is present, so entries without an id all look up the guide under
	 * "None". Each entry gets a new random UUID as its name and enabled false.
	 */
	private Category buildChannels(LoadState loadState, Channel channel) {
		Map<String, List<XmlTvProgramme>> programmes = groupProgrammes(loadState);

		List<PlaylistSource> playlistSources = new ArrayList<>();
		Log.i("ChanMgr:","dataHolder.xmltv " + loadState.xmlTv);
		Log.i("ChanMgr:","tvgId_programmes.isEmpty " + programmes.isEmpty());
		if(loadState.playlist != null) {
			for (PlaylistEntry entry : loadState.playlist.getEntries()) {
				String description = entry.getInfo(1);
				String url = entry.getUrl();
				String extras = entry.getInfo(0);
				String tvgId = null;
				String tvgLogo = null;
				String group = null;
				List<Programme> readyProgrammes;


				Map<String, String> attrs = new HashMap<>();

				if (extras != null) {
					attrs = parseAttributes(extras);

					tvgId = attrs.get("tvg-ID");
					if (tvgId == null) {
						tvgId = attrs.get("tvg-id");
					}

					if (tvgId == null) {
						tvgId = "None";
					}

					tvgLogo = attrs.get("tvg-logo");
					group = attrs.get("group-title");

					// Programmes for the id are converted, sorted by Programme's natural order,
					// then deduplicated on start; a channel absent from the guide keeps null
					// programmes.
					List<XmlTvProgramme> programs = programmes.get(tvgId);
					readyProgrammes = toProgrammes(programs);
					if (readyProgrammes != null) {
						Collections.sort(readyProgrammes);
						readyProgrammes = removeDuplicates(readyProgrammes);
					}

					if (tvgId == null && description != null) {
						tvgId = description;
					}


					PlaylistSource playlistSource = new PlaylistSource(UUID.randomUUID().toString(), tvgId, description, url, tvgLogo, group, false, readyProgrammes);

					playlistSources.add(playlistSource);

				}
			}
		}
		return new Category(loadState.playlistId, channel, loadState.playlistName, playlistSources);
	}

	/**
	 * Drops one of each adjacent pair with equal start; after a removal the same index is checked
	 * again, so a run of equal starts leaves one.
	 */
	private List<Programme> removeDuplicates(List<Programme> readyProgrammes){
		if (readyProgrammes!=null) {

			for (int i = 0; i < readyProgrammes.size() - 1; i++) {
				if (readyProgrammes.get(i).getStart().equals(readyProgrammes.get(i + 1).getStart())) {
					// Example with starts [A, A, B]: index 0 is removed and i returns to 0, which
					// compares A with B and leaves [A, B]. The later element of each equal pair is
					// the one kept.
					readyProgrammes.remove(i--);
				}
			}
		}
		return readyProgrammes;
	}

	private Category mergeChannels(LoadState loadState, Channel channel, List<PlaylistSource> currentChannelSources) {
		Map<String, List<XmlTvProgramme>> programmes = groupProgrammes(loadState);

		List<PlaylistSource> playlistSources = new ArrayList<>();

		Category mergedCategory = null;

		if (programmes != null) {

			int errorCounter=0;
			int programmesCount=programmes.size();

			// Only the branch with no playlist and a non-empty item list converts anything;
			// otherwise the Category is built with no items. groupProgrammes never returns null,
			// so a Category is always returned.
			if (loadState.playlist==null && (currentChannelSources != null && !currentChannelSources.isEmpty())) {
				Log.i("ChanMgr:","converting channels: " + currentChannelSources.size());
				for (PlaylistSource item: currentChannelSources) {
					String chUrl = item.getUrl();

					// Here the guide is looked up by each item's url value, whereas buildChannels
					// uses the tvg id.
					List<XmlTvProgramme> programs = programmes.get(chUrl);
					List<Programme> readyProgrammes = toProgrammes(programs);
					if (readyProgrammes != null) {
						Collections.sort(readyProgrammes);
						readyProgrammes = removeDuplicates(readyProgrammes);
					}

					if(checkChannel(item, readyProgrammes)){
						errorCounter++;
					}


					// Name and enabled flag are carried over, so favourites and item identity
					// survive a guide-only refresh.
					playlistSources.add(new PlaylistSource(item.getName(), item.getUrl(), item.getDescription(), item.getCountry(), item.getLanguage(), item.getTvgId(), item.isEnabled(), readyProgrammes));
				}
			}

				// programmesCount is the number of guide channels, and the division is integer.
				// With 10 guide channels, 6 unmatched items set the message; with 5 channels, 3
				// are enough.
				if(errorCounter > (programmesCount/2)){
					setStatusMessage("Data corrupt. There were "+ errorCounter + " non matching channels and programs.");
				}

				mergedCategory = new Category(loadState.playlistId, channel, loadState.playlistName, playlistSources);
		}
		return mergedCategory;
	}

	// A channel is reported as non-matching when the guide has no programmes for it
	private boolean checkChannel(PlaylistSource playlistSource, List<Programme> readyProgrammes) {

		// The result depends only on readyProgrammes: true when it is null or empty, because the
		// first clause also needs readyProgrammes to be null.
		if (playlistSource != null && playlistSource.getProgrammes() != null && playlistSource.getProgrammes().size() > 0 && readyProgrammes == null
				|| readyProgrammes == null || readyProgrammes.size() < 1) {
			return true;
		}

		return false;
	}


	/**
	 * channelCounter counts distinct channel keys, and programmeCounter counts the programmes
	 * after the first of each channel. Channel A with 3 programmes and B with 1 gives 2 channels
	 * and 2 programmes. The status message is set only when both counters are zero, which happens
	 * with no guide or an empty one. A programme without a channel attribute is grouped under a
	 * null key.
	 */
	private Map<String, List<XmlTvProgramme>> groupProgrammes(LoadState loadState) {
		Map<String, List<XmlTvProgramme>> tvgId_programmes = new HashMap<>();

		int programmeCounter = 0;
		int channelCounter = 0;

		if (loadState.xmlTv != null) {
			for (XmlTvProgramme programme : loadState.xmlTv.getProgrammes()) {
				String key = programme.getChannel();


				List<XmlTvProgramme> group = tvgId_programmes.get(key);
				if (group == null) {
					group = new ArrayList<>();
					tvgId_programmes.put(key, group);
					channelCounter++;

				} else{
					programmeCounter++;
				}
				group.add(programme);
			}

		}


		Log.i("ChanMgr: ", " got programmes: " + programmeCounter);
		Log.i("ChanMgr: ", " got chans: " + channelCounter);


		if (programmeCounter == 0 && channelCounter == 0) {
			setStatusMessage("No programmes found! Check EPG Source.");
		}

		if(tvgId_programmes != null) {
			Log.i("ChanMgr: ", " tvgId_programmes size: " + tvgId_programmes.size());
		}

		return tvgId_programmes;

	}

	/**
	 * Drops everything up to the first space when text follows it, then collects name="value"
	 * pairs with lazy matching and trims both sides. For example, -1 tvg-id="x" group-title="News"
	 * gives {tvg-id=x, group-title=News}. A value cannot contain a double quote, and a repeated
	 * name keeps its last value.
	 */
	private Map<String, String> parseAttributes(String attributeText) {
		attributeText = attributeText.trim();
		int spaceIndex = attributeText.indexOf(' ');

		if (spaceIndex > -1 && attributeText.length() > spaceIndex + 1) {
			attributeText = attributeText.substring(spaceIndex + 1);
		}

		Pattern pattern = Pattern.compile("(.*?)=\"(.*?)\"\\s*?");
		Matcher matcher = pattern.matcher(attributeText);
		Map<String, String> result = new HashMap<String, String>();
		while (matcher.find()) {
			MatchResult match = matcher.toMatchResult();
			String attributeName = match.group(1).trim();
			String attributeValue = match.group(2).trim();
			result.put(attributeName, attributeValue);
		}

		return result;
	}

	private List<Programme> toProgrammes(List<XmlTvProgramme> list) {
		// Null in gives null out, which callers treat as no programmes; the guide channel id is
		// dropped in the conversion.
		if (list == null) {
			return null;
		}

		return com.annimon.stream.Stream.of(list).map(
				(XmlTvProgramme programme) -> new Programme(programme.getStart(), programme.getStop(), programme.getTitle(), programme.getDescription())
		).toList();
	}

	/**
	 * All three emitter helpers check isDisposed first, so nothing is sent after the subscriber
	 * has disposed.
	 */
	private <T> void logError(ObservableEmitter<T> emitter, Throwable e) {
		Log.i("ChanManager", "the thrown message " + e.getLocalizedMessage() );
		if (!emitter.isDisposed()) {
			emitter.onError(e);
		}
	}

	private <T> void complete(ObservableEmitter<T> emitter) {
		if (!emitter.isDisposed()) {
			emitter.onComplete();
		}
	}

	private <T> void emit(ObservableEmitter<T> emitter, T progress) {
		if (!emitter.isDisposed()) {
			emitter.onNext(progress);
		}
	}


}
