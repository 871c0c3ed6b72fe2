/* Stand-in for Kakao's SDK client error causes (not served here): those the stand-in answers. */
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled,
    NotSupported,
    TokenNotFound
}
