package com.meldarel.mvcadapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Joins a model side and a view side, so that each one's notifyMessage reaches the other's
 * registered objects.
 */
public class MVCCreator {

	public void createMVC(IModel model, IView view) {
		// Shares the lists themselves, not copies, so objects registered before or after the join
		// are all reached.
		IModel.sJoinedViews = IView.sViews;
		IView.sJoinedModels = IModel.sModels;
	}

	/**
	 * Calls on each target the interface methods annotated with action. What a called method
	 * throws comes out unchecked.
	 */
	static Object dispatch(List<?> targets, String action, Object[] args) {
		Object result = null;
		for (Object target : targets) {
			// Linked set: an interface reached through several classes is scanned once, so each
			// annotated method runs once per target.
			Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
			// getInterfaces gives only what a class declares itself, so superclasses and
			// superinterfaces are walked too.
			for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
				collectInterfaces(type, interfaces);
			}
			for (Class<?> type : interfaces) {
				for (Method method : type.getDeclaredMethods()) {
					MVCAction mvcAction = method.getAnnotation(MVCAction.class);
					if (mvcAction != null && mvcAction.value().equals(action)) {
						// Each match overwrites result; a void method leaves null.
						result = invoke(method, target, args);
					}
				}
			}
		}
		return result;
	}

	private static void collectInterfaces(Class<?> type, Set<Class<?>> interfaces) {
		for (Class<?> parent : type.getInterfaces()) {
			if (interfaces.add(parent)) {
				collectInterfaces(parent, interfaces);
			}
		}
	}

	private static Object invoke(Method method, Object target, Object[] args) {
		try {
			method.setAccessible(true);
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
