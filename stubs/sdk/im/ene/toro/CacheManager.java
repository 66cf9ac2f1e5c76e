// Stands in for Toro's cache manager: a stable key per adapter position, under which a Container keeps the
// playback position of an item that left the screen.
package im.ene.toro;

public interface CacheManager {
    Object getKeyForOrder(int order);
}
