/*
 * A User carrying only a nickname and password, set on inherited fields.
 */
package com.renvonex.ralfael.model;

public class UpdateUser extends User {
    public UpdateUser(String nickname, String password) {
        this.nickname = nickname;
        this.password = password;
    }
}
