/*
 * Creates a new ChannelRepositoryImpl on each call and caches nothing.
 */
package io.galdavan.data.store;

public class StoreModule {

    ChannelRepository provideChannelRepository() {
        return new ChannelRepositoryImpl();
    }

}
