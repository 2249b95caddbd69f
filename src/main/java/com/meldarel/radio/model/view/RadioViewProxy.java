/*
 * A singleton view-side registry that ties radio view registration to the radio model's lifecycle.
 * createRadioProxy stores the Application and links the model singleton to this view singleton
 * through MVCCreator. Registering an IRadioViewProxy then starts the basic radio with that
 * Application, and unregistering one quits it. Call createRadioProxy first, or startBasisRadio
 * receives a null Application.
 */
package com.meldarel.radio.model.view;

import android.app.Application;
import android.content.Context;

import com.meldarel.mvcadapter.IView;
import com.meldarel.mvcadapter.MVCCreator;
import com.meldarel.radio.model.model.RadioModelProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RadioViewProxy extends IView {

    public ArrayList<WeakReference<IRadioViewBase>> mWeakReferences = new ArrayList<WeakReference<IRadioViewBase>>();
    private MVCCreator mvcCreator;
    private Application mApplication;


    /**
     * The holder class builds the instance when getInstance first touches it.
     */
    private static class SafeInstanceHolder {
        public static RadioViewProxy sInstance = new RadioViewProxy();
    }

    public static synchronized RadioViewProxy getInstance() {
        return SafeInstanceHolder.sInstance;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 注册可访问的view对象
     */
    public void registerProxyView(Context context, IRadioViewProxy radioViewProxy) throws Exception {
        registerView(radioViewProxy);
    }

    /**
     * 注册可访问的view对象
     */
    public void registerProxyView(IRadioViewProxy radioViewProxy) throws Exception {
        registerView(radioViewProxy);
    }

    /**
     * 注册可访问的view对象
     */
    public void registerProxyView(Context context) throws Exception {
        // The cast throws ClassCastException if the Context does not implement IRadioViewBase.
        registerView((IRadioViewBase) context);
    }

    /**
     * 注销可访问的view对象
     */
    public void unRegisterProxyView(Context context) throws Exception {
        unRegisterView((IRadioViewBase) context);
    }

    public void onPauseRegisterView(Context context) {

    }

    private void registerView(IRadioViewBase radioViewProxy) throws Exception {
        if (radioViewProxy != null) {
            // A view already registered is not added twice, but a proxy view still triggers
            // startBasisRadio on each call.
            if (!super.isViewRegister(radioViewProxy)) {
                super.registerView(radioViewProxy);
            }
            if (radioViewProxy instanceof IRadioViewProxy) {
                RadioModelProxy.getInstance().startBasisRadio(mApplication);
            }
        }
    }

    private void unRegisterView(IRadioViewBase radioViewProxy) throws Exception {
        if (radioViewProxy != null) {
            // Quits the model before removing the view.
            if (radioViewProxy instanceof IRadioViewProxy) {
                RadioModelProxy.getInstance().quitBasisRadio();
            }
            super.unregisterView(radioViewProxy);
        }

    }

    public boolean createRadioProxy(Application application) {
        mApplication = application;
        // Only the first call builds the MVC link; later calls just replace mApplication, and both
        // paths return true.
        if (mvcCreator == null) {
            mvcCreator = new MVCCreator();
            mvcCreator.createMVC(RadioModelProxy.getInstance(), RadioViewProxy.getInstance());
        } else {
            return true;
        }
        return true;
    }

}
