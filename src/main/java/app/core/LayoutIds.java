/*
 * Exposes the two rating screen layout resource ids under the app.core package.
 */
package app.core;

import com.soldevel.reversesound.R;

public final class LayoutIds {
  public static final int activity_rate_guide = R.layout.activity_rate_guide;
  public static final int activity_final_rate = R.layout.activity_final_rate;
}
