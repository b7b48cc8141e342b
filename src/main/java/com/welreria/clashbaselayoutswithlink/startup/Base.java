/*
 * Subclass of ClashApplication with no members of its own, inheriting everything unchanged.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import c.c.a.app.ClashApplication;

public class Base extends ClashApplication {
}
