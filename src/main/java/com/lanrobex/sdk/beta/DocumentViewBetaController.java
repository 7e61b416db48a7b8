package com.lanrobex.sdk.beta;

/**
 * Marks a controller that offers the beta API of its document kind, in the sub-interfaces
 * (WordViewBetaController); the base controller adds nothing beyond DocumentViewController.
 */
public interface DocumentViewBetaController {
}
