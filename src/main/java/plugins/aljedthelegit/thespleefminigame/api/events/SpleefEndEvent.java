/*
 * Bukkit event that carries the arena whose spleef game ended and its winning player, both read
 * through getters.
 */
package plugins.aljedthelegit.thespleefminigame.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import plugins.aljedthelegit.thespleefminigame.Arena;

public class SpleefEndEvent extends Event {

    /**
     * One static list shared by every instance, so getHandlers and getHandlerList hand out the
     * same registrations.
     */
    private static final HandlerList handlers = new HandlerList( );

    private Arena arena;
    private Player winner;

    public SpleefEndEvent(Arena arena, Player winner) {
        this.arena = arena;
        this.winner = winner;
    }

    /**
     * Instance-side access Bukkit uses when dispatching a fired event.
     */
    public HandlerList getHandlers() {
        return handlers;
    }

    // Bukkit looks up this exact static method name when listeners register for the event
    public static HandlerList getHandlerList(){
        return handlers;
    }


    public Arena getArena(){
        return arena;
    }

    public Player getWinner(){
        return winner;
    }

}
