/*
 * Base for the messaging service. It owns a lazily built Hilt ServiceComponentManager and injects
 * the MessagesService subclass once, at the start of onCreate. Both generatedComponent and inject
 * go through componentManager(), which creates the manager on first use and hands every later
 * caller that same instance.
 */
package com.telmerio.vls.app.messages;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MessagesServiceBase extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  /**
   * Declared volatile so that the unlocked first null check in componentManager() sees only a
   * fully built manager published by another thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  MessagesServiceBase() {}

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the injected fields are already set when the
    // framework's onCreate runs.
    inject();
    super.onCreate();
  }

  // Lazily creates the component manager with double-checked locking.
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      MessagesServiceInjector injector = (MessagesServiceInjector) generatedComponent();
      injector.injectService((MessagesService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Protected hook that lets a subclass supply its own manager; componentManager() calls it at
   * most once per instance.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }
}
