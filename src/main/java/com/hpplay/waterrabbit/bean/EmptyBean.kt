/*
 * Declares an empty type with no properties, members or constructor arguments.
 */
package com.hpplay.waterrabbit.bean

class EmptyBean
