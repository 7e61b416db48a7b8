/*
 * Builds a lookup table that turns an action item type into the switch case used by the action
 * menu handler. Each table slot is the type value minus one.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.unicorn.ui.action.ActionItem;

/**
 * Maps action item types to the case numbers used in ServiceMessageFragment$4.
 */
final class ServiceMessageFragment$11 {
  /**
   * Sized by the number of Type values. A slot that never gets assigned stays 0, which the handler
   * sends to its default branch.
   */
  static final int[] actionTypeCases = new int[ActionItem.Type.values().length];

  static {
    try {
      // Each assignment has its own catch, so a missing constant only leaves its own slot at 0.
      actionTypeCases[ActionItem.Type.SHOP - 1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      actionTypeCases[ActionItem.Type.REQUEST_STAFF - 1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      actionTypeCases[ActionItem.Type.EVALUATION - 1] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      actionTypeCases[ActionItem.Type.CLOSE_SESSION - 1] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      actionTypeCases[ActionItem.Type.KEYBOARD - 1] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      actionTypeCases[ActionItem.Type.LINK - 1] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      actionTypeCases[ActionItem.Type.CUSTOM_LINK - 1] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
