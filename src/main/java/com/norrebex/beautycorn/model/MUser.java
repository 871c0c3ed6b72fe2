/*
 * Holds one user's type, token, id, password and nickname as public strings; unlike MProduct it is
 * not Serializable.
 */
package com.norrebex.beautycorn.model;

public class MUser {

    public String userType;
    public String token;
    public String userId;
    public String userPass;
    public String nickName;

    public MUser(String userType, String token, String userId, String userPass, String nickName) {
        this.userType = userType;
        this.token = token;
        this.userId = userId;
        this.userPass = userPass;
        this.nickName = nickName;
    }

    /**
     * Every field stays null until assigned.
     */
    public MUser() {

    }
}
