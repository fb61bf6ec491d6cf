/*
 * The ways an account signs up or in, with the code the server and the stored "registerType"
 * preference use for each; the codes are those typeToString names.
 */
package com.galvivan.live.models.signup;

public enum RegisterType {
    Phone(1),
    Email(2),
    Facebook(3),
    Gmail(4);

    private final int type;

    RegisterType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
