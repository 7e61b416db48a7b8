/*
 * Empty event class: it carries no data, so only its type matters.
 */
package com.hpplay.waterrabbit.event

class ShowSearchViewEvent
