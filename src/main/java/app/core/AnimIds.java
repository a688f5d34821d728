/*
 * Exposes the fade-out animation resource id under the app.core package.
 */
package app.core;

import com.soldevel.reversesound.R;

public final class AnimIds {
  public static final int fade_out = R.anim.fade_out;
}
