/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.beldara.mxtool.ui.blurkit;

public class BlurKitException extends Exception {
  public BlurKitException(String message) {
    super(message);
  }
}
