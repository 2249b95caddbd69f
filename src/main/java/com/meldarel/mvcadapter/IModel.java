package com.meldarel.mvcadapter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The model side: keeps the registered models and notifies the views of the joined view side.
 * Every instance shares one registration list, so a new model instance reaches the same views.
 */
public abstract class IModel {

	/**
	 * One list for every instance; copy-on-write, so a dispatch walks a snapshot while a called
	 * object registers or unregisters.
	 */
	static final List<IModelInterface> sModels = new CopyOnWriteArrayList<IModelInterface>();
	/** The views of the side joined by MVCCreator; none before the join. */
	static List<IViewInterface> sJoinedViews = Collections.emptyList();

	public void init() {
	}

	public void release() {
	}

	public void registerModel(IModelInterface model) {
		// The equality check keeps each model once, so an action reaches it once.
		if (!sModels.contains(model)) {
			sModels.add(model);
		}
	}

	public void unregisterModel(IModelInterface model) {
		sModels.remove(model);
	}

	public boolean isModelRegister(IModelInterface model) {
		return sModels.contains(model);
	}

	/**
	 * Calls, on every registered view, the methods whose MVCAction value is action.
	 */
	public void notifyMessage(String action, Object[] args) {
		MVCCreator.dispatch(sJoinedViews, action, args);
	}
}
