package com.zennetro.kay.youchat.injector;

/**
 * An activity that holds the Dagger component its fragments inject themselves from.
 */
public interface HasComponent<C> {
    C getComponent();
}
