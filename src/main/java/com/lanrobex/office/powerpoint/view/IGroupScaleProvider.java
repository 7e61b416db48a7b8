package com.lanrobex.office.powerpoint.view;

/**
 * A shape view that scales its children (a group, or the sheet's root at scale 1); the same
 * contract as the word view's group scale.
 */
public interface IGroupScaleProvider extends com.lanrobex.office.word.rendering.IGroupScaleProvider {
}
