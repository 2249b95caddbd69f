package com.meldarel.radio.model.view;

import com.meldarel.mvcadapter.IViewInterface;

/**
 * with IViewInterface , this interface is as view interface , it need to notify all view
 */

public interface IRadioViewBase extends IViewInterface {

}
