/*
 * Whole virtual controller config: game id, default and supported modes, controller groups,
 * joystick ids and mouse settings. The manager treats pinch_to_mouse_scroll as on only when it
 * equals 1.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class VirtualAllEntity {
    public int gid;

    public int default_mode;

    public List<Integer> support;

    public List<VirtualGroupEntity> controller_list;

    public int left_screen_joystick_id;
    public int right_screen_joystick_id;

    public int pinch_to_mouse_scroll;

    public  int default_mouse_enable;
    public  int default_mouse_mode;
    /**
     * 游戏鼠标灵敏度
     **/
    public float game_mouse_sensitivity;


}
