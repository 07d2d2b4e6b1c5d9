/*
 * A Provider2 that ScopedProvider.create accepts and wraps for caching.
 */
package app.ads.service;

public interface Factory extends Provider2{
}
