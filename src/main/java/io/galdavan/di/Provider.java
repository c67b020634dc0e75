/*
 * Marker type with no methods, implemented by ProviderImpl.
 */
package io.galdavan.di;

public interface Provider {

}
