package com.meldarel.mvcadapter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The view side: keeps the registered views and calls into the models of the joined model side.
 * Every instance shares one registration list.
 */
public abstract class IView {

	/**
	 * Same rule as IModel.sModels: one list for all instances, and a dispatch sees a snapshot, so
	 * registering during one is allowed.
	 */
	static final List<IViewInterface> sViews = new CopyOnWriteArrayList<IViewInterface>();
	/** The models of the side joined by MVCCreator; none before the join. */
	static List<IModelInterface> sJoinedModels = Collections.emptyList();

	public void init() {
	}

	public void release() {
	}

	public void registerView(IViewInterface view) {
		// A duplicate is ignored, so one unregister always removes the view.
		if (!sViews.contains(view)) {
			sViews.add(view);
		}
	}

	public void unregisterView(IViewInterface view) {
		sViews.remove(view);
	}

	public boolean isViewRegister(IViewInterface view) {
		return sViews.contains(view);
	}

	/**
	 * Calls, on every registered model, the method whose MVCAction value is action.
	 *
	 * @return what the last model called returned; null for a void method or when none matched
	 */
	public Object notifyMessage(String action, Object[] args) {
		return MVCCreator.dispatch(sJoinedModels, action, args);
	}
}
