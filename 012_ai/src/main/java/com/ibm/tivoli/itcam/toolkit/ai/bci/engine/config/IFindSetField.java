package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * A field whose assignments are looked for; each assignment calls a
 * callback.
 */
public interface IFindSetField {

	public String getFieldName();

	public String getAlsoSetFieldName();

	public ICallbackToInstrument getCallback();
}
