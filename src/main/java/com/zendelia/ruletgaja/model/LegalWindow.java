package com.zendelia.ruletgaja.model;

/**
 * The pages the legal info window can show.
 */
public enum LegalWindow {
    PRIVACY, RETURNS, TERMS, ABOUT
}
