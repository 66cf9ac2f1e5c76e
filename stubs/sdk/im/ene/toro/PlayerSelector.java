// Stands in for Toro's player selector: which of the players that want to play may play.
package im.ene.toro;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.widget.Container;

public interface PlayerSelector {
    /** Players come ordered by getPlayerOrder(). */
    Collection<ToroPlayer> select(Container container, List<ToroPlayer> items);

    /** The first one. */
    PlayerSelector DEFAULT = (container, items) ->
            items.isEmpty() ? Collections.<ToroPlayer>emptyList() : Collections.singletonList(items.get(0));
}
