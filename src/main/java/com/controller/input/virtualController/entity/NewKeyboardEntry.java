/*
 * Named keyboard layout with a mode and its entries arranged in rows.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class NewKeyboardEntry {
    public String name;
    public int mode;
    public List<List<LineNumberBean>> keys;
}
