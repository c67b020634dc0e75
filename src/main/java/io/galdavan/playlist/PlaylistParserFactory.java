package io.galdavan.playlist;

/**
 * Produces the parser from the provider and refuses a null result with the given message.
 */
public final class PlaylistParserFactory implements a.a.a_2 {
	private final PlaylistParserProvider module;

	@Override
	public Object b() {
		return get();
	}

	public PlaylistParserFactory(PlaylistParserProvider module) {
		assert module != null;
		this.module = module;
	}

	/**
	 * Fails with that message rather than handing out null if createParser ever returns null.
	 */
	public PlaylistParser get() {
		return a.a.b_2.a(
				module.createParser(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static a.a.a_2<PlaylistParser> create(PlaylistParserProvider module) {
		return new PlaylistParserFactory(module);
	}
}
