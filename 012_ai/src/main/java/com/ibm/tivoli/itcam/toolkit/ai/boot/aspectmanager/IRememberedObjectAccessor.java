package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Implemented by the woven classes that carry a remembered object in a field
 * of their own.
 */
public interface IRememberedObjectAccessor
{
    public IRememberedObject _cyn_getRememberedObject();

    public void _cyn_setRememberedObject(IRememberedObject rememberedObject);
}
