package com.controller.keyboard.engine;

/**
 * One key of the on-screen keyboard: its label or text (cmd), what it does (keyType), the layout
 * it belongs to and whether it can be pressed.
 */
public class KeyEntity {
    public final String cmd;
    public final KeyType keyType;
    public final KeyBoardType keyBoardType;
    public final boolean enabled;

    public KeyEntity(String cmd, KeyType keyType, KeyBoardType keyBoardType, boolean enabled) {
        this.cmd = cmd;
        this.keyType = keyType;
        this.keyBoardType = keyBoardType;
        this.enabled = enabled;
    }

    public boolean isFunctionKey() {
        return keyType != KeyType.GENERAL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyEntity)) {
            return false;
        }
        KeyEntity other = (KeyEntity) o;
        return enabled == other.enabled && Utils.equals(cmd, other.cmd)
                && keyType == other.keyType && keyBoardType == other.keyBoardType;
    }

    @Override
    public int hashCode() {
        return Utils.hash(cmd, keyType, keyBoardType, enabled);
    }

    @Override
    public String toString() {
        return "KeyEntity{" + cmd + ", " + keyType + "}";
    }
}
