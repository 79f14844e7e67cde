// Bukkit stand-in.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HandlerList {
	private static final List<HandlerList> allLists = new ArrayList<HandlerList>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public HandlerList() {
		allLists.add(this);
	}

	public static void unregisterAll() {
		for (HandlerList list : allLists) {
			list.handlers.clear();
		}
	}

	public void register(Listener listener, Method method) {
		handlers.add(new Object[] { listener, method });
	}

	public void call(Event event) {
		for (Object[] handler : handlers) {
			// A failing handler aborts the call here; Bukkit logs it and continues.
			try {
				((Method) handler[1]).invoke(handler[0], event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
