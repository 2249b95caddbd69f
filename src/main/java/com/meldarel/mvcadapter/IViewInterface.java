package com.meldarel.mvcadapter;

/**
 * Marks the interfaces whose MVCAction methods the model side calls.
 */
public interface IViewInterface {

}
