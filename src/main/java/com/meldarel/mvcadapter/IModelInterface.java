package com.meldarel.mvcadapter;

/**
 * Marks the interfaces whose MVCAction methods the view side calls.
 */
public interface IModelInterface {

}
