/* Stand-in for Kakao's SDK client error (not served here). */
package com.kakao.sdk.common.model;

public class ClientError extends RuntimeException {

    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason) {
        super(reason.name());
        this.reason = reason;
    }

    public ClientErrorCause getReason() {
        return reason;
    }
}
