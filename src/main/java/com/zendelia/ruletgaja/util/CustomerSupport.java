package com.zendelia.ruletgaja.util;

/**
 * The ways a player can reach support, carried out by the platform.
 */
public enum CustomerSupport {
    CALL, SMS, VIBER, EMAIL, OPEN_EMAIL_CLIENT
}
