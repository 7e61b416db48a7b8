package com.hpplay.component.modulelinker;

/**
 * A module's link table: registers its class names with the ModuleLinker under their ids.
 */
public interface ILinker {
    void putLinkInfo();
}
