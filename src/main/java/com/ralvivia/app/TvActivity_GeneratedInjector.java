/*
 * Declares the method a component implements to inject TvActivity.
 */
package com.ralvivia.app;

public interface TvActivity_GeneratedInjector {
  void injectTvActivity(TvActivity tvActivity);
}
