// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

/**
 * No getErrorCode() here, unlike the SDK's AdError.
 */
public class AdError {
    static final AdError NO_FILL = new AdError("No Fill");

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
