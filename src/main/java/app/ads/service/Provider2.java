/*
 * Supplies an object on demand through get2; ScopedProvider caches one such result.
 */
package app.ads.service;

public interface Provider2 {
    Object get2();
}
