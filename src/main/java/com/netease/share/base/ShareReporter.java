/*
 * Holds a platform id, a cancellable flag, a retry limit and a binding; the constructor marks the
 * reporter running, and setBind replaces the binding.
 */
package com.netease.share.base;

public class ShareReporter {
  private ShareBind bind;
  private final boolean cancellable;
  private final int maxRetries;
  private boolean running;
  private final int platform;

  public ShareReporter(int platform, boolean cancellable, int maxRetries) {
    this.maxRetries = maxRetries;
    this.platform = platform;
    this.cancellable = cancellable;
    this.running = true;
  }

  public void setBind(ShareBind bind) {
    this.bind = bind;
  }
}
