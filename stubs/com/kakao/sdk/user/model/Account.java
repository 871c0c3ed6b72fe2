/* Stand-in for Kakao's SDK account of a user profile (not served here). */
package com.kakao.sdk.user.model;

public class Account {

    private final String name;

    public Account(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
