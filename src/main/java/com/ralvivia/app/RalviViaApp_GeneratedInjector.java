package com.ralvivia.app;

/**
 * SingletonC extends this, so RalviViaApp is injected app-wide.
 */
public interface RalviViaApp_GeneratedInjector {
  void injectRalviViaApp(RalviViaApp ralviViaApp);
}
