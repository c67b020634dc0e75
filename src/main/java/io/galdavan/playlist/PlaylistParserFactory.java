/*
 * Dagger factory that supplies a PlaylistParser by calling createParser on the given provider
 * module each time get is called, so every call returns a new parser. A null result fails
 * checkNotNull with a NullPointerException.
 */
package io.galdavan.playlist;

public final class PlaylistParserFactory implements dagger.internal.Factory<PlaylistParser> {
	private final PlaylistParserProvider module;

	public PlaylistParserFactory(PlaylistParserProvider module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public PlaylistParser get() {
		return dagger.internal.Preconditions.checkNotNull(
				module.createParser(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<PlaylistParser> create(PlaylistParserProvider module) {
		return new PlaylistParserFactory(module);
	}
}
