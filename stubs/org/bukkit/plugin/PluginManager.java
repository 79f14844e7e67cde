// Bukkit stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
	public void registerEvents(Listener listener, Plugin plugin) {
		// Scans only public methods; Bukkit also finds private annotated handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				try {
					((HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null)).register(listener, method);
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}
