/*
 * Two-method contract an implementer fulfils to reapply its view colors for either theme.
 */
package com.torririo.android.fwt;

/**
 * Theme switching interface
 *
 */
public interface ThemeAware {

    public void setViewDColors();

    public void setViewNColors();
}
