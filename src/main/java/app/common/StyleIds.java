package app.common;

import com.galsarix.callbreakpluslite.R;

/**
 * Style resource ids.
 */
public final class StyleIds {
    public static final int Theme_TransparentOreo = R.style.Theme_TransparentOreo;
}
